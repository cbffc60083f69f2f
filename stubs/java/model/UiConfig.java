// Stand-in for UpdateAppUtils' UiConfig (package model, not served here): the dialog style; "CUSTOM"
// with a custom layout id is what the app sets.
package model;

public class UiConfig {

    private String uiType = "SIMPLE";
    private Integer customLayoutId;

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public Integer getCustomLayoutId() {
        return customLayoutId;
    }

    public void setCustomLayoutId(Integer customLayoutId) {
        this.customLayoutId = customLayoutId;
    }
}
