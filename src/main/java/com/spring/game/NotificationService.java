/*
 * Background service that polls an HTTP endpoint on its own thread and posts a notification with
 * any returned message, unless the Monster activity is in front. The poll interval (sleepMin) and
 * the time cursor (lastNotificationTime) are fields shared between the poll thread and
 * getServerMessage, and the cursor is persisted in the "MonsterData" preferences. onStartCommand
 * must run first, because it creates the HTTP client and the notification objects the thread uses.
 */
package com.spring.game;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.younigames.monster.Main.egame.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class NotificationService extends Service{
    private static String TAG = NotificationService.class.getName();
    // 消息线程
    private MessageThread messageThread                = null;
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private Notification messageNotification = null;
    private NotificationManager messageNotificationManager = null;
    private HttpClient client;
    public static final int messageNotificationID = 1000;
    
    /**
     * Sent as the lastTime query parameter; after each response whose result is "0" it becomes the
     * server's currTime and is saved under the key it was loaded from.
     */
    private long lastNotificationTime = 0l;
    /**
     * Minutes the poll thread sleeps before each request; it starts at 1 and every successfully
     * parsed response overwrites it.
     */
    private int sleepMin = 1;
    
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    // 启动服务
    @Override  
    public int onStartCommand(Intent intent, int flags, int startId) 
    {
    	// These shared objects are rebuilt on every start command, but the poll thread below is
    	// created only once, so a later start just refreshes what it uses.
    	messageNotification = new Notification();
	    messageNotification.icon = R.drawable.icon;
	    messageNotification.tickerText = "";
	    messageNotification.defaults = Notification.DEFAULT_SOUND;
	    messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;
	    messageNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	    client = new DefaultHttpClient();
    	
		messageIntent = new Intent(NotificationService.this, Monster.class);
		// Tapping the notification opens the Monster activity.
		messagePendingIntent = PendingIntent.getActivity(NotificationService.this, 0, messageIntent, 0);
		
		SharedPreferences prefs = getSharedPreferences("MonsterData", Context.MODE_PRIVATE);
		// Restores the cursor from an earlier run, or 0 when none is stored.
		lastNotificationTime = prefs.getLong("lastNotificationTime", 0l);
		Log.d(TAG, "local lastNotificationTime = " + lastNotificationTime);
        
        if (messageThread == null) {
            messageThread = new MessageThread();
            messageThread.isRunning = true;
            messageThread.start();
        }
        return super.onStartCommand(intent,flags, startId);
    }
    
    /**
     * Looks only at the single most recent task and compares the full class name of its top
     * activity with className.
     */
    private boolean isTopActivity(String className) {
		ActivityManager myManager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = myManager
				.getRunningTasks(1);
		String topClass = runningTaskInfo.get(0).topActivity.getClassName();
		Log.d(TAG, "topActivity = " + topClass);
		return topClass.equals(className);
	}

    @Override
    public void onDestroy() {
    	// Only clears the flag, so the thread stops at its next loop check, after the current
    	// sleep and request finish.
    	messageThread.isRunning = false;
        super.onDestroy();
    }
    
	// 服务器消息循环接收
    class MessageThread extends Thread
    {
        public boolean isRunning = true;

		@Override
        public void run()
        {
            while (isRunning)
            {
                try
                {
                    // With sleepMin 5 this waits 5 * 60 * 1000 = 300000 ms, and even the first
                    // poll waits a full interval.
                    Thread.sleep(sleepMin * 60 * 1000);

                    String message = getServerMessage();
                    // getServerMessage returns "" on every failure and on any result other than
                    // "0", so only a real message gets this far.
                    if (message != null && !"".equals(message))
                    {
                    	// 发送消息通知
                		if (!isTopActivity(Monster.class.getName())) {
                			messageNotification.setLatestEventInfo(getApplicationContext(), "孤胆枪手之杀出重围", message, messagePendingIntent);
            				messageNotificationManager.notify(messageNotificationID,messageNotification);
                		}
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public String getServerMessage() {  
        // With no notifyServer stored and a cursor of 0, the URL ends in
        // /GetNotificationMessage?gameId=10001&lastTime=0.
        String url = getSharedPreferences("MonsterData", Context.MODE_PRIVATE).getString("notifyServer", "http://game-notify.example") + "/GetNotificationMessage?gameId=10001&lastTime=" + lastNotificationTime;  
        HttpGet request = new HttpGet(url); 
        
        try {  
            HttpResponse response = client.execute(request);  
            if (response == null) {  
                return "";
            }  
            HttpEntity httpEntity = response.getEntity();  
            try {  
                InputStream input = httpEntity.getContent();  
                BufferedReader buffer = new BufferedReader(new InputStreamReader(input));  
                StringBuffer result = new StringBuffer();
                String line = "";  
                // Lines are joined without separators, and the whole body is then parsed as one
                // JSON object.
                while ((line = buffer.readLine()) != null) {  
                    result.append(line);  
                }  
                JSONObject jr = new JSONObject(result.toString()); 
                
                String re = (String) jr.get("result");
    			String msg = (String) jr.get("msg");
    			// The interval is taken from every parsed response, whether or not it carries a
    			// message.
    			sleepMin = (Integer) jr.get("sleepMin");
    			Log.d(TAG, "result = " + re + " msg = " + msg + " sleepMin = " + sleepMin);
    			if (re.equals("0")) {
    				lastNotificationTime = (Long) jr.get("currTime");
    				Log.d(TAG, "remote lastNotificationTime = " + lastNotificationTime);
    				
    				SharedPreferences prefs = getSharedPreferences("MonsterData", Context.MODE_PRIVATE);
    				SharedPreferences.Editor prefsEditor = prefs.edit();
    				prefsEditor.putLong("lastNotificationTime", lastNotificationTime);
    				// commit writes the cursor synchronously, so the next service start resumes
    				// from it.
    				prefsEditor.commit();
    				
    				return msg;
    			}
                return "";
            } catch (Exception e) {  
                e.printStackTrace();  
            }  
            return "";  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return "";  
    } 
}
