package app.pay.sdk.order;

/**
 * An article's info as the pay SDK keeps it (AdViewCallback.buildInfoFrom): its title, tag, type, summary, level,
 * brand and status.
 */
public class PayOrder {

    public String title;
    public int tag;
    public int type;
    public String summary;
    public int level;
    public String brand;
    public int status;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
