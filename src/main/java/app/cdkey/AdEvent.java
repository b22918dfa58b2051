package app.cdkey;

/**
 * A message from the SDK to the game, posted on EventBus: its type says which answer it is, its args carry the answer.
 */
public class AdEvent {

    private final int type;
    private final Object[] args;

    public AdEvent(int type, Object... args) {
        this.type = type;
        this.args = args;
    }

    public int getType() {
        return type;
    }

    public Object[] getArgs() {
        return args;
    }
}
