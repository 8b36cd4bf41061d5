// Stand-in for China Telecom's egame pay SDK (billing): the listener of EgamePay.exit.
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();
	void cancel();
}
