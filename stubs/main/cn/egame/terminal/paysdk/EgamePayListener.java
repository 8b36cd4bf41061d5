// Stand-in for China Telecom's egame pay SDK (billing): the listener of EgamePay.pay.
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void payFailed(Map<String, String> params, int errorInt);
	void paySuccess(Map<String, String> params);
	void payCancel(Map<String, String> params);
}
