package app.game.launch.popup.model;

/**
 * One popup of the startup popup list: its id, title and content, its priority (the highest shows first), how often
 * it shows (1001 once, 1002 once a day, 1003 up to count times), and its button's kind (1 exits the game, 2 goes on).
 */
public class PopupInfo {

    private String id;
    private String title;
    private String content;
    private int priority;
    private int status;
    private int type;
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLevel() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getCode() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getKind() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
