/*
 * Holds TTS configuration in a process-wide instance: app credentials, user, session, voice,
 * buffering and retry limits, flags, and a ServerEndpoint that handles authentication and
 * disconnect. Every constructor call replaces the shared instance, so getInstance returns the most
 * recently built object and creates one only on first use. setServer points both the primary and
 * secondary host and port at the same address. Most state is public fields that other code reads
 * and writes directly; TtsClient, for one, sets cacheAudio and streaming this way.
 */
package cn.gardario.tts.engine;

public class TtsSettings {
    public static String AUTH_PATH = "ttsService/Authentication";
    public static String TTS_PATH = "ttsService/TTSServiceApi";
    private static TtsSettings instance;
    /**
     * Primary and secondary host and port start out identical, and setServer keeps them so.
     */
    private ServerEndpoint client = new ServerEndpoint("tr.hivoice.cn", 80, "tr.hivoice.cn", 80);
    private boolean mobileAgent = true;
    public String appKey = "";
    public String appSecret = "";
    public String userName = "";
    public String sessionId = "";
    public int errorCount = 0;
    public String voice = "";
    public ServiceMetrics metrics = new ServiceMetrics();
    public int bufferCount = 8;
    public int maxQueue = 20;
    public int retryTimes = 3;
    public boolean paused = false;
    public boolean cacheAudio = false;
    public boolean streaming = true;

    public static boolean logEnabled = true;
    public static boolean debugEnabled = false;

    String  tag  ="0";
    public TtsSettings() {
        instance = this;
    }

    private boolean checkAuth(String str) {
        return this.client.verify(str);
    }

    public static TtsSettings getInstance() {
        // The constructor has already stored the new object, so this assignment only repeats that.
        if (instance == null) {
            instance = new TtsSettings();
        }
        return instance;
    }

    public Object getOption(int option) {
        return null;
    }

    public void setTag(String tag) { this.tag = tag; }

    public void setServer(String host, int port) {
        client.setHost(host);
        client.setPort(port);
        client.setSecondaryHost(host);
        client.setSecondaryPort(port);
    }

    public boolean authenticate(String str) {
        return checkAuth(str);
    }

    public String getServerHost() {
        return client.getHost();
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getServerPort() {
        return client.getPort();
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getUserAgent() {
        // Returns an empty string while mobileAgent is true, as initialized, and the user-agent
        // query parameter otherwise.
        return !this.mobileAgent ? "&user-agent=MIPlayer" : "";
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void disconnect() {
        this.client.disconnect();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * Always false, so TtsClient.dispatch reports false for every command other than
     * CMD_AUTHENTICATE.
     */
    public boolean dispatch(int what, Object obj) {
        return false;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVoice() {
        return this.voice;
    }

    public ServiceMetrics getMetrics() {
        return this.metrics;
    }

    public ServerEndpoint getClient() {
        return client;
    }
}
