// Stand-in for UpdateAppUtils' UpdateConfig (package model, not served here): the update behaviour the app sets.
package model;

public class UpdateConfig {

    private boolean checkWifi;
    private boolean needCheckMd5;
    private boolean force;
    private int notifyImgRes;

    /** Ask before downloading when not on Wi-Fi. */
    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    public boolean getForce() {
        return force;
    }

    /** A forced update cannot be dismissed. */
    public void setForce(boolean force) {
        this.force = force;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }
}
