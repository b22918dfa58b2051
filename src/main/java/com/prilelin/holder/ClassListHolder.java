package com.prilelin.holder;

public class ClassListHolder {

    public Class[] clzz = new Class[]{com.evvalin.ServiceRegistry.class};
}
