/*
 * Background service for the chat connection's side work: a repeating heartbeat alarm, sending
 * text and image messages, and syncing recent merchants with their message history. Static helpers
 * pack an operation code and its arguments into an intent and start the service, and
 * onStartCommand switches on that code. Outgoing messages are written to the local message and
 * merchant tables first, with a save callback for each kind. A recent-merchants response saves
 * each merchant and queues one history request per merchant. The queue sends one request at a
 * time, and history responses are stored through MMHistorySaveCallback.
 */
package com.calmebex.moumou.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.torsano.lib.core.utils.TaskScheduler;
import com.calmebex.moumou.base.MMBaseService;
import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.base.message.MMMessageCenter;
import com.calmebex.moumou.base.xmpp.packet.MMIqPacket;
import com.calmebex.moumou.base.xmpp.packet.MMMessagePacket;
import com.calmebex.moumou.core.smack.packet.IQ;
import com.calmebex.moumou.global.MMAdminUser;
import com.calmebex.moumou.global.MMGlobal;
import com.calmebex.moumou.http.request.MMHistoryMsgRequest;
import com.calmebex.moumou.http.request.MMRecentMerchantRequest;
import com.calmebex.moumou.http.bean.MMHistoryMsg;
import com.calmebex.moumou.http.bean.MMNetHistoryMsg;
import com.calmebex.moumou.http.bean.MMNetRecentMerchant;
import com.calmebex.moumou.http.bean.MMRecentMerchant;
import com.calmebex.moumou.http.response.MMHistoryMsgResponse;
import com.calmebex.moumou.http.response.MMRecentMerchantResponse;
import com.calmebex.moumou.storage.bean.MMMerchantBean;
import com.calmebex.moumou.storage.bean.MMMessageBean;
import com.calmebex.moumou.storage.dao.MMMerchantDao;
import com.calmebex.moumou.storage.dao.MMMessageDao;
import com.calmebex.moumou.utils.AppUtils;
import com.calmebex.moumou.utils.MMNetStateObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MMCoreService extends MMBaseService{

    static final String TAG =  MMCoreService.class.getName();

    /**
     * FIFO of history requests. sendNextRequest only reads the head, so the request in flight
     * stays in the vector while it runs.
     */
    Vector<MMHistoryMsgRequest> pendingRequests;
    MMHistoryMsgRequest currentRequest;
    MMRecentMerchantRequest recentMerchantRequest;

    /**
     * In milliseconds: 120000 ms is two minutes between heartbeats.
     */
    private final long heartbeatInterval = 120000;
    private static final String KEY_OPERATION = "operation";
    /**
     * The codes run from 256 to 261. None of them is 0, so an intent without the extra reaches the
     * default case and does nothing.
     */
    private static final int OP_CONNECT = 1<<8;
    private static final int OP_DISCONNECT = (1<<8) + 1;
    private static final int OP_HEARTBEAT = (1<<8) + 2;
    private static final int OP_SEND_MESSAGE = (1<<8) + 3;
    private static final int OP_SEND_IMAGE = (1<<8) + 4;
    private static final int OP_QUERY_RECENT_MERCHANTS = (1<<8) + 5;

    static void connect() {
        Intent intent = new Intent(MMGlobal.getAppContext(), MMCoreService.class);
        intent.putExtra(KEY_OPERATION, OP_CONNECT);
        MMGlobal.getAppContext().startService(intent);
    }

    static void disconnect(){
        Intent intent = new Intent(MMGlobal.getAppContext(), MMCoreService.class);
        intent.putExtra(KEY_OPERATION, OP_DISCONNECT);
        // Stopping the service leads to onDestroy, which cancels the heartbeat alarm and
        // unregisters the network listener.
        MMGlobal.getAppContext().stopService(intent);
    }


    static void sendMessage(String userid, String uuid,long sendTime ,
                            String fromnickname, String body, String merchantId,
                            int csType, long groupId, String sessUuid) {
        // Plain sends use datatype 0.
        sendTextMessage(userid, uuid,sendTime, fromnickname,body, merchantId, csType, groupId, sessUuid, 0);
    }

    public static void sendTextMessage(String userid, String uuid,long sendTime ,
                            String fromnickname, String body, String merchantId,
                            int csType, long groupId, String sessUuid, int datatype) {
        Intent intent = new Intent(MMGlobal.getAppContext(), MMCoreService.class);
        intent.putExtra(KEY_OPERATION, OP_SEND_MESSAGE);
        intent.putExtra("userid", userid);
        intent.putExtra("uuid", uuid);
        intent.putExtra("sendTime", sendTime);
        intent.putExtra("fromnickname", fromnickname);
        intent.putExtra("body", body);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("csType", csType);
        intent.putExtra("groupid", groupId);
        intent.putExtra("sessUuid", sessUuid);
        intent.putExtra("dataType",datatype);
        MMGlobal.getAppContext().startService(intent);

    }

    public static void sendImageMessage(String userid, String uuid,long sendTime ,
                            String fromnickname, String merchantId,
                            int csType, long groupId, String sessUuid, String localPath) {
        Intent intent = new Intent(MMGlobal.getAppContext(), MMCoreService.class);
        intent.putExtra(KEY_OPERATION, OP_SEND_IMAGE);
        intent.putExtra("userid", userid);
        intent.putExtra("uuid", uuid);
        intent.putExtra("sendTime", sendTime);
        intent.putExtra("fromnickname", fromnickname);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("csType", csType);
        intent.putExtra("groupid", groupId);
        intent.putExtra("sessUuid", sessUuid);
        intent.putExtra("localPath",localPath);
        MMGlobal.getAppContext().startService(intent);
    }

    static void queryRecentMerchants(String userId) {
        Intent intent = new Intent(MMGlobal.getAppContext(),MMCoreService.class);
        intent.putExtra(KEY_OPERATION,OP_QUERY_RECENT_MERCHANTS);
        intent.putExtra("userid",userId);
        MMGlobal.getAppContext().startService(intent);
    }

    /**
     * Both objects hold this service. connectListener is registered with the network observer on
     * connect.
     */
    private MMNetStateObserver.ConnectListener connectListener = new MMRecentMerchantListener(this);
    private ActivityCallback callback = new MMCoreCallback(this);


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            switch (intent.getIntExtra(KEY_OPERATION,0)) {
                case OP_CONNECT:
                    scheduleHeartbeat();
                    // Registering under TAG lets disconnect and onDestroy remove the listener by
                    // the same key.
                    MMNetStateObserver.getInstance().register(TAG, connectListener);
                    break;
                case OP_DISCONNECT:
                    cancelHeartbeat();
                    MMNetStateObserver.getInstance().unregister(TAG);
                    break;
                case OP_HEARTBEAT:
                    // The heartbeat packet is built only when both a user id and a client id are
                    // present; otherwise the alarm tick does nothing.
                    if (!AppUtils.isEmpty(MMAdminUser.get().getUserId())
                            && !AppUtils.isEmpty(MMGlobal.getInitImpl().getClientid())) {
                        MMIqPacket iqPacket = new MMIqPacket("", IQ.Type.get,
                                "", "");
                        iqPacket.setFrom(MMAdminUser.get().getUserId());
                        iqPacket.addExtraAttrs("", MMGlobal.getInitImpl().getClientid());
                        MMXmppManager.getInstance().sendPacket(iqPacket, false);
                    }
                    break;
                case OP_SEND_MESSAGE:
                    String userId = intent.getStringExtra("userid");
                    String uuid = intent.getStringExtra("uuid");
                    // Missing numeric extras fall back to 0.
                    long sendTime = intent.getLongExtra("sendTime",0);
                    String nickName = intent.getStringExtra("fromnickname");
                    String body = intent.getStringExtra("body");
                    String merchantId = intent.getStringExtra("merchantId");
                    int csType = intent.getIntExtra("csType", 0);
                    long groupId = intent.getLongExtra("groupid", 0);
                    String sessUuid = intent.getStringExtra("sessUuid");
                    int type = intent.getIntExtra("dataType",0);
                    // The callback receives every field, so it has all the data later needed to
                    // build the outgoing packet.
                    saveAndSendMessage(type, userId, nickName, uuid, merchantId, body,sendTime,
                            new MMSendMessageCallback(this,uuid,userId,sendTime,type,nickName,sessUuid,csType,merchantId,groupId,body));
                    break;
                case OP_SEND_IMAGE:
                    String imgUserId = intent.getStringExtra("userid");
                    String imgUuid = intent.getStringExtra("uuid");
                    long imgSendTime = intent.getLongExtra("sendTime",0);
                    String imgNickName = intent.getStringExtra("fromnickname");
                    String imgMerchantId = intent.getStringExtra("merchantId");
                    String imgLocalPath = intent.getStringExtra("localPath");
                    // Image messages are saved with datatype 0, and the content is built from the
                    // local file path. The whole intent goes to MMSendImageCallback.
                    saveAndSendMessage(0,imgUserId,imgNickName,imgUuid,imgMerchantId,"&lt;image:"+imgLocalPath+"",
                            imgSendTime,new MMSendImageCallback(this,imgUuid,imgUserId,
                                    imgSendTime,imgLocalPath,intent));
                    break;
                case OP_QUERY_RECENT_MERCHANTS:
                    requestRecentMerchants(intent.getStringExtra("userid"));
                    break;
                default:
                    break;
            }
        }
        // The restart mode comes from the base service.
        return super.onStartCommand(intent, flags, startId);
    }

    void sendXmppMessage(String userid,long sendTime ,int datatype,String nickName,
                                 String uuid,String sessUuid,int csType,String merchantId,
                                 long groupId,String body){
        // Builds the packet from the message fields, writing numbers as strings, with the nickname
        // as an attribute and the rest as child elements.
        MMMessagePacket msgPkt = new MMMessagePacket();
        msgPkt.addAttribute("fromnickname", nickName);
        msgPkt.addSimpleElement("uuid", uuid);
        msgPkt.addSimpleElement("sessUuid", sessUuid);
        msgPkt.addSimpleElement("csType", "" + csType);
        msgPkt.addSimpleElement("merchantid", merchantId);
        msgPkt.addSimpleElement("groupid", "" + groupId);
        // Angle brackets are stripped from the body before it goes into the packet. For example,
        // "a<b>c" becomes "abc".
        body = body.replaceAll("<", "");
        body = body.replaceAll(">", "");
        msgPkt.addSimpleElement("body", body);
        msgPkt.addSimpleElement("datatype",""+datatype);
        // checks for the server's acknowledgement after 60 seconds
        TaskScheduler.getInstance().postDelayed(new MMAckTimeoutCallback(this,merchantId,uuid,userid,sendTime),60000);
        MMXmppManager.getInstance().sendPacket(msgPkt, true);
    }

    /**
     * Builds the local record with the sender id equal to the user id, state 1 and not deleted. It
     * updates the merchant's last message first, then saves the message and passes on the given
     * callback.
     */
    final void saveAndSendMessage(final int datatype,final String userid,final String nickname,
                                     final String uuid,final String merchantId,final String content,
                                    final long sendTime,final MMMessageDao.SaveCallback callback){
        final MMMessageBean messageBean = new MMMessageBean();
        messageBean.setUserid(userid);
        messageBean.setFromid(userid);
        messageBean.setFromnickname(nickname);
        messageBean.setUuid(uuid);
        messageBean.setMerchantId(merchantId);
        messageBean.setData(content);
        messageBean.setSend_time(sendTime);
        messageBean.setDatatype(datatype);
        messageBean.setState(1);
        messageBean.setIsDeleted(0);
        // Updating the merchant row here means the recent-merchant list shows the new message even
        // before the message save finishes.
        MMMerchantDao.getInstance().updateLastMessage(userid, merchantId,datatype,sendTime,content);
        MMMessageDao.getInstance().saveMessage(messageBean,callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        cancelHeartbeat();
        MMNetStateObserver.getInstance().unregister(TAG);
        super.onDestroy();
    }

	private void scheduleHeartbeat() {
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent(getApplicationContext(),MMCoreService.class);
        alarmIntent.putExtra(KEY_OPERATION, OP_HEARTBEAT); // 加入信息
        // Request code 1 with FLAG_UPDATE_CURRENT makes repeated schedules reuse and update one
        // PendingIntent instead of stacking alarms.
        PendingIntent mPendingIntent = PendingIntent.getService(getApplicationContext(),1,alarmIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        // A trigger time of 0 is already in the past, so the first heartbeat fires at once and
        // then repeats every heartbeatInterval.
        alarmService.setRepeating(AlarmManager.RTC_WAKEUP, 0,
                heartbeatInterval, mPendingIntent);
    }

    private void cancelHeartbeat(){
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent(getApplicationContext(),MMCoreService.class);
        // This intent has no extra, but PendingIntent matching ignores extras, so it finds the
        // alarm set by scheduleHeartbeat and cancels it.
        PendingIntent mPendingIntent = PendingIntent.getService(getApplicationContext(),1,alarmIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        alarmService.cancel(mPendingIntent);
    }

    void requestRecentMerchants(String userId){
        // Each call builds a new request and replaces the field.
        recentMerchantRequest = new MMRecentMerchantRequest(callback);
        recentMerchantRequest.setUserId(userId);
        recentMerchantRequest.requestWithId(256);
    }

    private void queueHistoryRequest(String userId,String merchantId,long fromSendTime){
        MMHistoryMsgRequest curRequest = new MMHistoryMsgRequest(callback);
        curRequest.setUserId(userId);
        curRequest.setMsgNum(0);
        curRequest.setOrder(0);
        curRequest.setFromSendTime(fromSendTime);
        curRequest.setMerchantId(merchantId);
        // The queue is created on the first use.
        if(pendingRequests == null){
            pendingRequests = new Vector<>();
        }
        // only start right away when no other request is queued
        if(pendingRequests.size() == 0){
            pendingRequests.add(curRequest);
            sendNextRequest();
        }else {
            pendingRequests.add(curRequest);
        }
    }

    /**
     * Starts the head request if there is one. It does not remove the head, so the size check in
     * queueHistoryRequest sees a request in flight and only queues new ones.
     */
    final void sendNextRequest(){
        if(pendingRequests.size() > 0){
            currentRequest = pendingRequests.get(0);
            currentRequest.requestWithId(512);
        }
    }

    void handleRecentMerchants(MMRecentMerchantResponse response){
        MMNetRecentMerchant netRecentMerchant = response.getBody();
        String userId = response.getUserId();
        // A null body or an empty user id ends handling with nothing saved or dispatched.
        if(null == netRecentMerchant || AppUtils.isEmpty(userId)){
            return;
        }
        List<MMRecentMerchant> merchants = netRecentMerchant.getMerchantInfos();
        for (MMRecentMerchant merchant:merchants){
            // Null entries are skipped and the rest are still processed.
            if(merchant == null) continue;
            MMMerchantBean merchantBean = new MMMerchantBean(merchant, userId);
            MMMerchantDao.getInstance().saveMerchant(merchantBean);
            // The DAO time is in milliseconds and the request wants seconds. For example, 125000
            // becomes 125.
            long fromSendTime = MMMerchantDao.getInstance().getLastSendTime(userId,merchant.getMerchantID());
            fromSendTime = fromSendTime / 1000;
            queueHistoryRequest(userId,merchant.getMerchantID(),fromSendTime);
        }
        // Listeners get the response only after every merchant is saved and its history request
        // queued.
        MMMessageCenter.getInstance().dispatchRecentMerchants(userId,netRecentMerchant);
    }

    /**
     * Converts each history message into a local bean and finds the one with the greatest send
     * time in the same pass. That message becomes the merchant's last message before all the beans
     * are saved.
     */
    void handleHistoryMsgs(MMHistoryMsgResponse response){
        MMNetHistoryMsg netHistoryMsg = response.getBody();
        ArrayList<MMHistoryMsg> msgs = netHistoryMsg.getMsgList();
        String userId = response.getUserId();
        String merchantId = response.getMerchantId();
        // An empty list, user id or merchant id stops here before anything is written.
        if(AppUtils.isEmpty(msgs) || AppUtils.isEmpty(userId) || AppUtils.isEmpty(merchantId)){
            return;
        }
        MMHistoryMsg latestMsg = null;
        // Pre-sized to the response so the list does not grow during the loop.
        ArrayList<MMMessageBean> msgBeans = new ArrayList<>(msgs.size());
        for(MMHistoryMsg msg : msgs){
            // on equal send times the later message in the list wins
            if(latestMsg == null || (latestMsg != null && latestMsg.getSend_time() <= msg.getSend_time())){
                latestMsg = msg;
            }
            MMMessageBean msgBean = new MMMessageBean(userId,msg);
            msgBeans.add(msgBean);
        }
        if(null != latestMsg){
            // Send times come back in seconds and are turned into milliseconds, for example 125
            // into 125000. Both time arguments get the same value.
            MMMerchantDao.getInstance().syncLastMessage(
                    response.getUserId(),
                    response.getMerchantId(),
                    latestMsg.getDatatype(),
                    latestMsg.getSend_time() * 1000,
                    latestMsg.getSend_time() * 1000,
                    latestMsg.getData()
            );
            // Messages are saved only in the same case as the merchant sync, after it.
            MMMessageDao.getInstance().saveMessages(msgBeans, new MMHistorySaveCallback(this,userId,merchantId));
        }
    }
}
