// Stand-in for the JPush SDK (cn.jpush.android, not served here): a local notification to post.
package cn.jpush.android.data;

/**
 * Plain settable fields; the id defaults to creation milliseconds masked to 31 bits, a
 * non-negative int.
 */
public class JPushLocalNotification {
    private long notificationId = System.currentTimeMillis() & 0x7fffffffL;
    private String title;
    private String content;
    private long broadcastTime;
    private String extras;

    public long getNotificationId() { return notificationId; }
    public void setNotificationId(long notificationId) { this.notificationId = notificationId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getBroadcastTime() { return broadcastTime; }
    public void setBroadcastTime(long broadcastTime) { this.broadcastTime = broadcastTime; }
    public String getExtras() { return extras; }
    public void setExtras(String extras) { this.extras = extras; }
}
