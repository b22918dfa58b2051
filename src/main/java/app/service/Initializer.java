package app.service;

import android.content.Context;

/**
 * 初始化器抽象基类。
 */
public abstract class Initializer {

    /** 首次初始化执行标记。 */
    public boolean isExecInit;

    /** 重新初始化执行标记。 */
    public boolean isExecReInit;

    /**
     * 执行初始化逻辑。
     *
     * @param context 应用上下文
     */
    public abstract void init(Context context);

    /**
     * 执行重初始化逻辑。
     *
     * @param context 应用上下文
     */
    public abstract void reInit(Context context);
}
