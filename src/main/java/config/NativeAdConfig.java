package config;

/** One screen's native ad settings, filled by Gson from the ads config JSON. */
public class NativeAdConfig {
    private boolean enabled;
    private String adUnitId = "";
    private String color;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getColor() {
        return color;
    }
}
