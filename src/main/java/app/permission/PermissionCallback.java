package app.permission;

public interface PermissionCallback {
    void onGranted();
    void onDenied();
}
