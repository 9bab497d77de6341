/*
 * Turns a system binder service registered as "MeSdkService" into plain Java calls that control
 * device settings, hardware keys and system bars, app install and removal, the lock screen and
 * device ownership. Nearly every public method first runs checkServiceAlive, which looks up the
 * service binder again when it is missing or dead, then asks the profile manager for the
 * application, device-control, network, restriction and security policy binders and caches each
 * proxy in a field. The method then takes one cached proxy, returns a fixed fallback if that proxy
 * is null, and otherwise passes its arguments through. A RemoteException gives the same fallback,
 * and most methods print it. Many switches are restriction setting properties that hold "1" or "0"
 * under a string key, so a setter and its getter must use the same key literal; setLocale and
 * getLocale use SystemSetting instead and skip the service check.
 */
package com.quariza.sdk;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.text.TextUtils;
import android.util.Log;

import com.quariza.pm.IPackageDeleteObserver;
import com.quariza.pm.IPackageInstallObserver2;
import com.quariza.sdk.admin.SettingProperty;
import com.quariza.sdk.admin.VersionCode;
import com.quariza.sdk.bean.DeviceInfo;

import java.util.List;
import java.util.Map;

/**
 * 设备管理
 */
public class DeviceManager {
    private static final String TAG = "DeviceManager";
    /** The install flag that lets a forced install replace a package that is already installed. */
    private static final int INSTALL_REPLACE_EXISTING = 0x00000002;
    /**
     * The policy proxies are filled by checkServiceAlive. Each stays null until the profile
     * manager hands back a binder for it. If a later lookup returns null or throws, the field
     * keeps its earlier proxy, because it is only assigned when a non-null binder arrives.
     */
    private IApplicationPolicy mIApplicationPolicy;
    private IDeviceControlPolicy mIDeviceControl;
    private INetworkManager mINetworkManager;
    private IRestrictionPolicy mRestrictionPolicy;
    private ISecurityPolicy mSecurityPolicy;
    /**
     * This is the raw binder from ServiceManager. checkServiceAlive tests it with isBinderAlive to
     * decide whether to look the service up again, so a dead process is replaced on the next call
     * without building a new DeviceManager.
     */
    private IBinder mIProfileBinder;
    /**
     * This interface wraps mIProfileBinder and is the only source of the five policy binders. It
     * is replaced only when the binder is looked up again.
     */
    private IProfileManager mIProfileManager;

    /**
     * 初始化所有设备管理
     */
    public DeviceManager() {
        // The lookup runs here so a new instance already holds proxies. Each method still checks
        // again, so a constructor that finds no service does not make the object unusable; a later
        // call can still bind once the service is registered.
        checkServiceAlive();
    }

    /**
     * 获取系统sdk版本号
     */
    public String getSdkVersion() {
        // Each getter refreshes the proxies first, so a service that restarted since the last call
        // is picked up before the null test below.
        checkServiceAlive();
        if (mIApplicationPolicy == null)
            return "unknown";
        try {
            // The remote SDK version and the local VersionCode.Version are joined with an
            // underscore. For example, a remote "3.1" and a local value "2" give "3.1_2".
            // "unknown" is returned both when the application policy is absent and when the call
            // fails.
            return mIApplicationPolicy.getSdkVersion()+"_"+VersionCode.Version;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "unknown";
    }

    /**
     * 设置默认语音助理
     *
     * @param packageName
     */
    public void setDefaultVoiceAssistant(String packageName) {
        // The package name is forwarded unchanged. A missing service or a failed call is silent
        // here, and the caller gets no result to check.
        checkServiceAlive();
        if (mIDeviceControl == null)
            return;
        try {
            mIDeviceControl.setDefaultVoiceAssistant(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置飞行模式
     *
     * @param enabled
     */
    public void setAirplaneMode(boolean enabled) {
        // The flag is forwarded as is. With no device-control proxy the call does nothing and
        // raises nothing.
        checkServiceAlive();
        if (mIDeviceControl == null)
            return;
        try {
            mIDeviceControl.setAirplaneMode(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置应用为设备管理员
     *
     * @param component 应用的组件名
     */
    public void setDeviceOwner(ComponentName component) {
        // The component goes to the security policy. Whether ownership was actually granted can be
        // checked afterwards only through isDeviceOwner or getDeviceOwner.
        checkServiceAlive();
        if (mSecurityPolicy == null)
            return;
        try {
            mSecurityPolicy.setDeviceOwner(component);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断应用是否是设备管理员
     *
     * @param packageName 包名
     */
    public boolean isDeviceOwner(String packageName) {
        // false covers three cases alike: the package is not the owner, the security policy is
        // absent, or the remote call failed.
        checkServiceAlive();
        if (mSecurityPolicy == null)
            return false;
        try {
            return mSecurityPolicy.isDeviceOwner(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取设置设备管理员
     */
    public String getDeviceOwner() {
        // An empty string means either that no security policy is bound or that the call failed. A
        // non-empty value comes straight from the service.
        checkServiceAlive();
        if (mSecurityPolicy == null)
            return "";
        try {
            return mSecurityPolicy.getDeviceOwner();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取设备id
     */
    public String getDeviceId() {
        // The remote device id is preferred. Both a missing proxy and a RemoteException fall
        // through to the build serial below, so callers always get some string.
        checkServiceAlive();
        if (mIDeviceControl != null) {
            try {
                return mIDeviceControl.getDeviceId();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The fallback reads android.os.Build.SERIAL, the same value getMEID falls back to, so
        // both getters can return identical text when the service is unavailable.
        return android.os.Build.SERIAL;
    }

    /**
     * 获取MEID
     */
    public String getMEID() {
        // Like getDeviceId, this asks the device-control service first and drops back to the build
        // serial on a missing proxy or a failure.
        checkServiceAlive();
        if (mIDeviceControl != null) {
            try {
                return mIDeviceControl.getMEID();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return android.os.Build.SERIAL;
    }

    /**
     * 设置系统时间
     *
     * @param when
     */
    public boolean setCurrentTime(long when) {
        // `when` is passed unchanged. true only means the remote call returned without a
        // RemoteException. false means the proxy was absent or the call threw.
        checkServiceAlive();
        if (mIDeviceControl != null) {
            try {
                mIDeviceControl.setCurrentTime(when);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 使能/禁能 home
     *
     * @param enabled
     */
    public void enableHomeKey(boolean enabled) {
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return;
        try {
            // The restriction setting "System-homekey_enable" stores "1" for enabled and "0" for
            // disabled. getHomeKeyEnabled reads the same key, so the two literals must match.
            mRestrictionPolicy.setSettingProperty("System-homekey_enable", enabled ? "1" : "0");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前Home的状态
     */
    public boolean getHomeKeyEnabled() {
        // The key counts as disabled only when the property exists and is not "1". A missing
        // service, an unset property or a failed call all read as enabled. For example, "0" gives
        // false, and null gives true.
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return true;
        try {
            if(mRestrictionPolicy.getSettingProperty("System-homekey_enable")!=null)
                return mRestrictionPolicy.getSettingProperty("System-homekey_enable").equals("1");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 使能/禁能 menu
     *
     * @param enabled
     */
    public void setMenuKeyEnabled(boolean enabled) {
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return;
        try {
            // The menu key uses its own property "System-menukey_enable" with the same "1"/"0"
            // convention, which getMenuKeyEnabled reads back.
            mRestrictionPolicy.setSettingProperty("System-menukey_enable", enabled ? "1" : "0");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The rotation flag goes straight to device control rather than through a setting property. No
     * getter here reads it back, and a missing proxy makes this a silent no-op.
     */
    public void setRotationDisable(boolean disable){
        checkServiceAlive();
        if (mIDeviceControl == null)
            return;
        try {
            mIDeviceControl.setRotationDisable(disable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like setRotationDisable, this forwards the flag to device control and does nothing when that
     * proxy is null.
     */
    public void setClipboardDisable(boolean disable){
        checkServiceAlive();
        if (mIDeviceControl == null)
            return;
        try {
            mIDeviceControl.setClipboardDisable(disable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前Menu的状态
     */
    public boolean getMenuKeyEnabled() {
        // Same rule as the home key: only a present value other than "1" reports the menu key as
        // disabled. Missing service, unset property or failure all give true.
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return true;
        try {
            if(mRestrictionPolicy.getSettingProperty("System-menukey_enable")!=null)
                return mRestrictionPolicy.getSettingProperty("System-menukey_enable").equals("1");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 使能/禁能 back
     *
     * @param enabled
     */
    public void setBackKeyEnabled(boolean enabled) {
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return;
        try {
            // The key literal "System-backey_enable" is spelled exactly as in getBackKeyEnabled.
            // Changing one without the other would make the getter read a property this setter
            // never writes.
            mRestrictionPolicy.setSettingProperty("System-backey_enable", enabled ? "1" : "0");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前Back的状态
     */
    public boolean getBackKeyEnabled() {
        // A missing service, an unset property or a failed call reads as enabled. Any stored value
        // other than "1" reads as disabled.
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return true;
        try {
            if(mRestrictionPolicy.getSettingProperty("System-backey_enable")!=null)
                return mRestrictionPolicy.getSettingProperty("System-backey_enable").equals("1");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 控制手势导航是否可用
     *
     * @param enable: true-启用手势导航; false-禁用手势导航；
     */
    public void setGestureNavEnable(boolean enable) {
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return;
        try {
            // 属性记录的是禁用状态，因此取反写入
            mRestrictionPolicy.setSettingProperty("persist.sys.dispatchinput.disable", enable ? "0" : "1");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取手势导航的使能状态
     */
    public boolean getGestureNavEnable() {
        // The stored property records the disabled state, so the result is inverted on read.
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return true;
        try {
            String enable = mRestrictionPolicy.getSettingProperty("persist.sys.dispatchinput.disable");
            // Only an exact "1" means gestures are disabled. null, empty text, "0" or any other
            // value report them enabled. For example, an unset property after a fresh install
            // returns true.
            if (TextUtils.isEmpty(enable) == false && enable.equals("1"))
                return false;
            else
                return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 设置系统导航模式
     *
     * @param mode 导航模式
     */
    public void setSystemNavigationMode(int mode) throws RemoteException {
        // The mode integer is forwarded without range checks. A RemoteException from the call is
        // caught and printed below, so in this body the declared throws clause is not reached.
        checkServiceAlive();
        if (mIDeviceControl == null)
            return;
        try {
            mIDeviceControl.setSystemNavigationMode(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示导航栏
     *
     * @param enabled
     */
    public void enableNavigationBar(boolean enabled) {
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return;
        try {
            // The restriction setting "System-navbar_enable" holds "1" or "0".
            // getNavigationBarVisibility reads it, treating an unset value as shown.
            mRestrictionPolicy.setSettingProperty("System-navbar_enable", enabled ? "1" : "0");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示状态栏
     *
     * @param enabled
     */
    public void enableStatusBar(boolean enabled) {
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return;
        try {
            // This writes "System-statusbar_enable", which both getStatusBarVisibility and
            // getStatusbarState read.
            mRestrictionPolicy.setSettingProperty("System-statusbar_enable", enabled ? "1" : "0");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取状态栏显示状态
     *
     * @return true：显示, false:隐藏
     */
    public boolean getStatusBarVisibility() {
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return false;
        try {
            // Returns false when the service is unavailable or the remote call fails, so a failure
            // reads the same as a hidden bar. An unset property reads as shown, as the keys do.
            String visible = mRestrictionPolicy.getSettingProperty("System-statusbar_enable");
            return visible == null || visible.equals("1");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取导航栏显示状态
     *
     * @return true：显示, false:隐藏
     */
    public boolean getNavigationBarVisibility() {
        // This mirrors getStatusBarVisibility for "System-navbar_enable". Missing service or
        // failure gives false, while an unset property gives true.
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return false;
        try {
            String visible = mRestrictionPolicy.getSettingProperty("System-navbar_enable");
            return visible == null || visible.equals("1");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 使能/禁能下滑状态栏
     *
     * @param enabled
     */
    public void enableStatusBarDrop(boolean enabled) {
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return;
        try {
            // This writes "System-statusbar_pull_enable", the pull value that getStatusbarState
            // combines with the bar value to report state 2 when the bar is shown but pulling is
            // off.
            mRestrictionPolicy.setSettingProperty("System-statusbar_pull_enable", enabled ? "1" : "0");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 禁止弹出软键盘功能
     *
     * @param enabled
     */
    public void disableInputMethod(boolean enabled) {
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return;
        try {
            // The argument is written as is, so true stores "1" under
            // "Global-disable_pop_softinput". Here true means the soft input popup is disabled,
            // not enabled.
            mRestrictionPolicy.setSettingProperty("Global-disable_pop_softinput", enabled ? "1" : "0");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取硬件信息
     *
     * @throws RemoteException
     */
    public DeviceInfo getDeviceInfo() throws RemoteException {
        // null is returned both when device control is absent and when the remote call throws, so
        // callers must null-check before using the DeviceInfo.
        checkServiceAlive();
        if (mIDeviceControl == null)
            return null;
        try {
            return mIDeviceControl.getDeviceInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 关机控制
     *
     * @param reboot true-重启 , false-关机
     */
    public void shutdown(boolean reboot) {
        checkServiceAlive();
        if (mIDeviceControl == null)
            return;
        try {
            // true asks the service to reboot and false asks it to power off. Nothing here reports
            // whether the request was carried out.
            mIDeviceControl.shutdown(reboot);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制进入recovery模式
     *
     * @param enabled
     */
    public void controlRecoverySystem(boolean enabled) {
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return;
        // The mapping here is enabled true to 0 and false to 1 for ALLOW_RECOVERY. controlBT,
        // controlWifi, controlMobileDate and controlGPS map their disabled true to 0. A caller
        // passing true to both kinds of method therefore writes 0 in both.
        int value = enabled ? 0 : 1;
        try {
            mRestrictionPolicy.setRestrictionPolicy(SettingProperty.ALLOW_RECOVERY, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除应用
     *
     * @param pkgname
     * @param force
     * @param observer
     */
    public boolean uninstallApplication(String pkgname, boolean force, IPackageDeleteObserver observer) {
        // true is returned only when the package is installed and deletePackage returns 0. The
        // observer is forwarded to the service for its callback.
        checkServiceAlive();
        if (mIApplicationPolicy == null) {
            return false;
        }
        try {
            // The installed check comes first, so an unknown package name returns false without
            // ever calling deletePackage.
            if (!mIApplicationPolicy.isAppInstalled(pkgname)) {
                return false;
            }
            // force is passed as the flag 1, and no force as 0. A non-zero return from
            // deletePackage falls through to false.
            if (mIApplicationPolicy.deletePackage(pkgname, force ? 1 : 0, observer) == 0) {
                return true;
            }
        } catch (RemoteException e) {
        }
        // A RemoteException from either call reaches this line silently, with nothing printed,
        // unlike most methods here.
        return false;
    }

    /**
     * 获取IMEI
     *
     * @param slotId
     */
    public String getImei(int slotId) {
        // slotId is forwarded unchanged. An empty string means either no device-control proxy or a
        // failed call.
        checkServiceAlive();
        if (mIDeviceControl != null) {
            try {
                return mIDeviceControl.getImei(slotId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 设置戴手套设置
     *
     * @param enabled true 打开戴手套模式
     */
    public void setGloveMode(boolean enabled) {
        // The glove flag goes to device control. When the proxy is null or the call fails, nothing
        // changes and nothing is reported.
        checkServiceAlive();
        if (mIDeviceControl != null) {
            try {
                mIDeviceControl.setGloveMode(enabled);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置唤醒源开关
     * @param modulename 模块名
     * @param value true:打开 false:关闭
     */
    public void setWakeupSource(String modulename, boolean value) {
        checkServiceAlive();
        if (mRestrictionPolicy != null) {
            try {
                // The key is built from the module name. For example, "usb" gives
                // "System-wakeup:usb", and a null name becomes "System-wakeup:null" through Java
                // string concatenation.
                mRestrictionPolicy.setSettingProperty("System-wakeup:" + modulename, value ? "1" : "0");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 恢复默认参数适配
     */
    public void resetFeatureSetting() {
        checkServiceAlive();
        if (mIDeviceControl != null) {
            try {
                // This asks device control to restore its defaults. Whether that also clears the
                // restriction properties written elsewhere in this class is decided by the
                // service, not here.
                mIDeviceControl.resetFeatureSetting();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置扫描键是否作为键值传递给定制应用
     *
     * @param value false表示不传递， true表示传递到定制应用
     */
    public void setScankeyPassApp(boolean value) {
        checkServiceAlive();
        if (mRestrictionPolicy != null) {
            try {
                // This writes "1" or "0" to "System-scan_pass_user". No getter here reads it, but
                // getSettingProperty can fetch it by that key.
                mRestrictionPolicy.setSettingProperty("System-scan_pass_user", value ? "1" : "0");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置三指截屏开关
     *
     * @param value false表示关闭三指截屏，true表示打开三指截屏
     */
    public void setThreeFingerScreenShot(boolean value) {
        checkServiceAlive();
        if (mRestrictionPolicy != null) {
            try {
                // The three-finger screenshot switch is stored as "1" or "0" under
                // "System-multi_finger_screen_shot_enabled".
                mRestrictionPolicy.setSettingProperty("System-multi_finger_screen_shot_enabled", value ? "1" : "0");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置默认home
     *
     * @param component Launcher的组件名称
     */
    public boolean setDefaultLauncher(ComponentName component) {
        // The result is the service's own boolean. A false caused by a missing proxy or a
        // RemoteException looks the same as a refusal from the service.
        checkServiceAlive();
        if (mIApplicationPolicy == null)
            return false;
        try {
            return mIApplicationPolicy.setDefaultLauncher(component);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置默认home
     *
     * @param packageName Launcher的包名
     */
    public boolean setDefaultLauncherByPackageName(String packageName) {
        // This works like setDefaultLauncher but identifies the launcher only by package name and
        // lets the service pick the component.
        checkServiceAlive();
        if (mIApplicationPolicy == null)
            return false;
        try {
            return mIApplicationPolicy.setDefaultLauncherByPackageName(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 移除默认home
     *
     * @param packageName 应用包名
     */
    public boolean removeDefaultLauncher(String packageName) {
        // false comes from a missing application policy, a failed call, or the service's own
        // answer, and these cases cannot be told apart.
        checkServiceAlive();
        if (mIApplicationPolicy == null)
            return false;
        try {
            return mIApplicationPolicy.removeDefaultLauncher(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Treats view as a comma-separated list and accepts find only as a whole entry. The match must
     * start at the string start or after ',' and end at the string end or before ','. Each
     * occurrence is examined in turn. Example: view "a/.B,c/.D" with find "c/.D" gives idx 5,
     * preceded by ',', and end 9 equals the length, so it returns true. With find "/.D" the match
     * is preceded by 'c', so it returns false.
     */
    private boolean containsPackageName(String view, String find) {
        if (view == null) {
            return false;
        }
        // The search restarts one character past the previous hit, so every occurrence is tested.
        // A match embedded in a longer entry is skipped, and a later exact entry can still
        // succeed.
        for (int idx = view.indexOf(find); idx >= 0; idx = view.indexOf(find, idx + 1)) {
            // idx 0 counts as a boundary on its own, so the first entry needs no leading comma.
            if (idx > 0) {
                char c = view.charAt(idx - 1);
                if (c != ',') {
                    continue;
                }
            }
            int end = idx + find.length();
            // When end equals the string length, the match runs to the end of the string and needs
            // no trailing comma.
            if (end < view.length()) {
                char c = view.charAt(end);
                if (c != ',') {
                    continue;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * This returns the comma-separated list with name appended once. For example, "p/p.A" plus
     * "q/q.B" gives "p/p.A,q/q.B", and adding "p/p.A" again returns it unchanged. A null or empty
     * list yields just the name.
     */
    private String addPackageName(String activities, String name) {
        if (TextUtils.isEmpty(activities)) {
            return name;
        }
        if (containsPackageName(activities, name) == false) {
            if (activities.length() > 0) {
                activities += ',';
            }

            activities += name;
        }
        return activities;
    }

    /**
     * 设置包名类名为开机自启白名单，
     *
     * @param component 包名类名
     * @param type:     0:清空开机自启列表；1:追加到开机自启列表；其他:替换开机自启列表
     */
    public void setAutoRunningApp(ComponentName component, int type) {
        // type 0 clears the list whatever the component is. Any other type with a null component
        // does nothing.
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return;

        try {
            if (type == 0) {
                mRestrictionPolicy.setSettingProperty("System-AutoRunningApp", "");
            } else if (component != null) {
                // The current list is read before it is changed, so append mode keeps the entries
                // already stored.
                String activities = mRestrictionPolicy.getSettingProperty("System-AutoRunningApp");
                if (type == 1) {
                    // flattenToString gives the package/class form, which containsPackageName
                    // compares as a whole entry to avoid duplicates.
                    activities = addPackageName(activities, component.flattenToString());
                } else {
                    activities = component.flattenToString();
                }
                mRestrictionPolicy.setSettingProperty("System-AutoRunningApp", activities);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制BT
     *
     * @param disabled
     */
    public void controlBT(boolean disabled) {
        checkServiceAlive();
        if (mRestrictionPolicy != null) {
            // disabled true writes 0 to ALLOW_BLUETOOTH, and false writes 1. The three methods
            // that follow use the same mapping for their own policy keys.
            int value = disabled ? 0 : 1;
            try {
                mRestrictionPolicy.setRestrictionPolicy(SettingProperty.ALLOW_BLUETOOTH, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 控制WiFi
     *
     * @param disabled
     */
    public void controlWifi(boolean disabled) {
        checkServiceAlive();
        if (mRestrictionPolicy != null) {
            int value = disabled ? 0 : 1;
            try {
                // The Wi-Fi policy follows the same rule: 0 when disabled is true, 1 otherwise.
                mRestrictionPolicy.setRestrictionPolicy(SettingProperty.ALLOW_WIFI, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 控制移动数据开关
     *
     * @param disabled
     */
    public void controlMobileDate(boolean disabled) {
        checkServiceAlive();
        if (mRestrictionPolicy != null) {
            int value = disabled ? 0 : 1;
            try {
                // This applies the same 0/1 mapping to ALLOW_WWAN for mobile data.
                mRestrictionPolicy.setRestrictionPolicy(SettingProperty.ALLOW_WWAN, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 控制GPS
     *
     * @param disabled
     */
    public void controlGPS(boolean disabled) {
        checkServiceAlive();
        if (mRestrictionPolicy != null) {
            int value = disabled ? 0 : 1;
            try {
                // This applies the same 0/1 mapping to ALLOW_GPS.
                mRestrictionPolicy.setRestrictionPolicy(SettingProperty.ALLOW_GPS, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置解锁密码
     *
     * @param password 设置解锁密码
     * @param quality
     */
    public void saveLockPassword(String password, int quality) {
        checkServiceAlive();
        if (mSecurityPolicy == null)
            return;

        try {
            // The password and quality are forwarded unchanged. The call gives no result, so a
            // rejected password is not reported to the caller.
            mSecurityPolicy.saveLockPassword(password, quality);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置手机语言
     *
     * @param language
     */
    public void setLocale(String language) {
        // This does not call checkServiceAlive. It builds a new SystemSetting on every call and
        // writes the "language" config through it.
        SystemSetting systemSetting = new SystemSetting();
        try {
            systemSetting.setSystemConfig("language", language);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前系统语言
     */
    public String getLocale() {
        SystemSetting systemSetting = new SystemSetting();
        String language = null;
        try {
            // The value read back under "language" is returned as is. It stays null if the call
            // throws.
            language = systemSetting.getSystemCongfig("language");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return language;
    }

    /**
     * 清除屏幕密码锁
     */
    public void clearLock() {
        checkServiceAlive();
        if (mSecurityPolicy == null)
            return;
        try {
            // Nothing is returned, so success cannot be checked from here.
            mSecurityPolicy.clearLock();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否禁用系统锁屏功能
     *
     * @param disable
     */
    public void setLockScreenDisabled(boolean disable) {
        checkServiceAlive();
        if (mSecurityPolicy == null)
            return;
        try {
            // The flag goes to the security policy. A missing proxy makes the call a silent no-op.
            mSecurityPolicy.setLockScreenDisabled(disable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装应用
     *
     * @param pkgPath    安装包路径
     * @param force      强制安装
     * @param observer   安装回调
     */
    public boolean installApplication(String pkgPath, boolean force, IPackageInstallObserver2 observer) {
        checkServiceAlive();
        if (mIApplicationPolicy == null) {
            return false;
        }
        try {
            // force selects INSTALL_REPLACE_EXISTING, and no force selects 0. Only a return of 0
            // counts as success, and the observer receives the service's callback.
            if (mIApplicationPolicy.installPackage(pkgPath, force ? INSTALL_REPLACE_EXISTING : 0, observer) == 0) {
                return true;
            }
        } catch (RemoteException e) {
        }
        // A RemoteException reaches this line without being printed, just as in
        // uninstallApplication.
        return false;
    }

    /**
     * 通过key获取系统属性
     *
     * @param key
     */
    public String getSettingProperty(String key) {
        // There are three outcomes. A missing restriction policy gives "", a RemoteException gives
        // null, and otherwise the service's own value is returned, which may also be null.
        checkServiceAlive();
        if (mRestrictionPolicy == null) {
            return "";
        } else if (mRestrictionPolicy != null) {
            try {
                return mRestrictionPolicy.getSettingProperty(key);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 更新系统属性
     *
     * @param key
     * @param value
     */
    public boolean setSettingProperty(String key, String value) {
        // The service's boolean is returned. A missing proxy or a failed call gives false.
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return false;
        else if (mRestrictionPolicy != null) {
            try {
                return mRestrictionPolicy.setSettingProperty(key, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 清除应用的设备管理员权限
     *
     * @param packageName
     */
    public void cleanDeviceOwner(String packageName) {
        checkServiceAlive();
        if (mSecurityPolicy == null)
            return;
        try {
            // The package name goes to the security policy. No result tells whether the package
            // actually held ownership.
            mSecurityPolicy.cleanDeviceOwner(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前保活的应用
     */
    public List<String> getKeepAliveApps() {
        // null means the proxy is missing or the call failed. That keeps it distinct from an empty
        // list returned by the service.
        checkServiceAlive();
        if (mRestrictionPolicy != null) {
            try {
                return mRestrictionPolicy.getKeepAliveApps();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 设置保活应用
     *
     * @param packageList
     */
    public boolean setKeepAliveApps(List<String> packageList) {
        // The list is passed whole to the service. Whether it replaces or extends the stored
        // keep-alive set is decided there.
        checkServiceAlive();
        if (mRestrictionPolicy != null) {
            try {
                return mRestrictionPolicy.setKeepAliveApps(packageList);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 设置允许安装应用的包名白名单列表
     *
     * @param appList 应用列表
     */
    public boolean setAppInstallWhiteList(List<String> appList) {
        // false covers a missing proxy, a failed call, or a refusal from the service.
        checkServiceAlive();
        if (mRestrictionPolicy != null) {
            try {
                return mRestrictionPolicy.setAppInstallWhiteList(appList);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取允许安装应用的包名白名单列表
     */
    public List<String> getAppInstallWhiteList() {
        // null signals that no list could be fetched. A list from the service is returned
        // directly.
        checkServiceAlive();
        if (mRestrictionPolicy != null) {
            try {
                return mRestrictionPolicy.getAppInstallWhiteList();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 设置installer属性
     *
     * @param appList 应用列表
     */
    public boolean setPackageInstaller(List<String> appList) {
        // This forwards the installer package list and returns the service's boolean, or false on
        // a missing proxy or a failure.
        checkServiceAlive();
        if (mRestrictionPolicy != null) {
            try {
                return mRestrictionPolicy.setPackageInstaller(appList);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取安装installer应用列表
     */
    public List<String> getPackageInstaller() {
        // As with the other list getters, null means no proxy or a failed call.
        checkServiceAlive();
        if (mRestrictionPolicy != null) {
            try {
                return mRestrictionPolicy.getPackageInstaller();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 设置允许安装来自未知来源应用的包名和安装应用包名
     *
     * @param appList 应用列表
     */
    public boolean setAppUnknownSourceInstall(List<String> appList) {
        // The whole list goes to the service. setAppUnKnowSource changes a single package instead.
        checkServiceAlive();
        if (mRestrictionPolicy != null) {
            try {
                return mRestrictionPolicy.setAppUnknownSourceInstall(appList);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 设置允许安装来自未知来源应用的包名白名单列表
     *
     * @param pkgName 应用包名
     * @param type true:添加白名单列表；
     *             false：消除白名单列表
     */
    public void setAppUnKnowSource(String pkgName, boolean type) {
        // type true adds pkgName and false removes it, both on the service side. No result is
        // returned.
        checkServiceAlive();
        if (mRestrictionPolicy != null) {
            try {
                mRestrictionPolicy.setAppUnKnowSource(pkgName, type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取允许安装来自未知来源应用的包名白名单列表
     */
    public List<String> getAppUnknownSourceInstall() {
        // The list may have been built by setAppUnknownSourceInstall or by single
        // setAppUnKnowSource calls. null means it could not be fetched.
        checkServiceAlive();
        if (mRestrictionPolicy != null) {
            try {
                return mRestrictionPolicy.getAppUnknownSourceInstall();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 获取NFC解锁ID列表
     */
    public List<String> getNfcUnlockID() {
        // null means no proxy or a failed call. Otherwise the service's list of NFC unlock ids is
        // returned.
        checkServiceAlive();
        if (mRestrictionPolicy != null) {
            try {
                return mRestrictionPolicy.getNfcUnlockID();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 设置NFC解锁ID列表
     *
     * @param packageList
     */
    public boolean setNfcUnlockID(List<String> packageList){
        // The id list is forwarded, and the service's boolean is returned, or false when the call
        // cannot be made.
        checkServiceAlive();
        if(mRestrictionPolicy != null) {
            try{
                return mRestrictionPolicy.setNfcUnlockID(packageList);
            } catch (RemoteException e){
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 安全模式开关
     * @param enable true:打开安全模式，false：关闭安全模式
     */
    public void setSafeModeEnable(boolean enable) throws RemoteException {
        // The remote failure is caught and printed inside, despite the declared throws clause.
        checkServiceAlive();
        if (mIDeviceControl != null) {
            try {
                mIDeviceControl.setSafeModeEnable(enable);
            } catch (RemoteException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取安全模式开关
     * @return true:安全模式开， false:安全模式关
     */
    public boolean getSafeModeEnable() throws RemoteException {
        // true is the fallback, so a missing service or a failed call reads the same as safe mode
        // being on.
        checkServiceAlive();
        if (mIDeviceControl != null) {
            try {
                return mIDeviceControl.getSafeModeEnable();
            } catch (RemoteException e){
                e.printStackTrace();
            }
        }
        return true;
    }
    /**
     * 获取statusbar 现有的使用状态
     *
     * @return 0不显示statusbar；1显示statusbar; 2显示但禁止下拉statusbar; -1获取状态出错
     */
    public int getStatusbarState() throws RemoteException {
        checkServiceAlive();
        if (mRestrictionPolicy == null)
            return -1;

        // Both properties must hold integer text for the mapping below; an unset or non-numeric
        // one gives -1. Example: statusbar "1" with pull "0" gives 2, and statusbar "0" gives 0
        // whatever the pull value is. Combinations not listed, such as statusbar "1" with pull
        // "2", fall through to -1.
        try {
            int slideStatusOpened = Integer.valueOf(mRestrictionPolicy.getSettingProperty("System-statusbar_pull_enable"));
            int statusBarOpened = Integer.valueOf(mRestrictionPolicy.getSettingProperty("System-statusbar_enable"));
            if (statusBarOpened == 1 && slideStatusOpened == 1) {
                return 1;
            } else if (statusBarOpened == 0) {
                return 0;
            }else if(statusBarOpened == 1 && slideStatusOpened == 0){
                return 2;
            }
        } catch (RemoteException | NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 禁用/开启相机
     *
     * @param enable true:开启相机，false：禁用相机
     */
    public void setCameraEnable(boolean enable) throws RemoteException {
        // The flag goes to device control, and any RemoteException is caught and printed here.
        checkServiceAlive();
        if (mIDeviceControl == null)
            return;
        try {
            mIDeviceControl.setCameraEnable(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取相机禁用状态
     * @return true:相机开， false:相机关
     */
    public boolean getCameraEnable() throws RemoteException {
        // true is the fallback, so a missing proxy or a failed call reports the camera as
        // available.
        checkServiceAlive();
        if (mIDeviceControl == null)
            return true;
        try {
            return mIDeviceControl.getCameraEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 设置蓝牙配对模式
     *
     * @param type 蓝牙模式
     */
    public void setBluetoothSinglePairing(int type) throws RemoteException {
        checkServiceAlive();
        if (mIDeviceControl == null)
            return;
        try {
            // The pairing type is forwarded without validation.
            mIDeviceControl.setBluetoothSinglePairing(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * This returns the current pairing type from device control, or -1 when the proxy is missing
     * or the call fails.
     */
    public int getBluetoothSinglePairing() throws RemoteException {
        checkServiceAlive();
        if (mIDeviceControl == null)
            return -1;
        try {
            return mIDeviceControl.getBluetoothSinglePairing();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 用来设置字符参数
     *
     * @param dataType 数据类型
     * @param value    数据类型相匹配的值，需与dataType一致
     */
    public boolean setParameterString(int dataType, String value) {
        // dataType selects the parameter. The value must suit that type, and the service's boolean
        // tells whether it was accepted.
        checkServiceAlive();
        if (mIDeviceControl == null)
            return false;
        try {
            return mIDeviceControl.setParameterString(dataType, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 用来获取字符参数
     *
     * @param dataType 数据类型
     * @return 字符串
     */
    public String getParameterString(int dataType) {
        // null means no proxy or a failed call. Otherwise the service's string for dataType is
        // returned, which may itself be null.
        checkServiceAlive();
        if (mIDeviceControl == null)
            return null;
        try {
            return mIDeviceControl.getParameterString(dataType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用来设置数值型参数
     *
     * @param dataType 数据类型
     * @param value    数据类型相匹配的值
     */
    public boolean setParameterInt(int dataType, int value) {
        // This works like setParameterString for integer parameters. false covers a missing proxy,
        // a failure, or a rejection.
        checkServiceAlive();
        if (mIDeviceControl == null)
            return false;
        try {
            return mIDeviceControl.setParameterInt(dataType, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 用来获取设置数值型参数
     *
     * @param dataType 数据类型
     * @return 设置的值
     */
    public int getParameterInt(int dataType) {
        // -1 is the fallback for a missing proxy or a failed call.
        checkServiceAlive();
        if (mIDeviceControl == null)
            return -1;
        try {
            return mIDeviceControl.getParameterInt(dataType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 执行adb命令
     *
     * @param data 参数
     */
    public String executeADBCommand(String data) {
        // The command text goes to device control unchanged, and its output string is returned. An
        // empty string means no proxy or a failed call.
        checkServiceAlive();
        if (mIDeviceControl != null) {
            try {
                return mIDeviceControl.executeADBCommand(data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 设置锁屏壁纸
     *
     * @param data 参数
     */
    public void setLockScreenWallpaper(String data) {
        // The data string is forwarded unchanged. Nothing reports whether the wallpaper was
        // applied.
        checkServiceAlive();
        if (mIDeviceControl != null){
            try {
                mIDeviceControl.setLockScreenWallpaper(data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return;
    }

    /**
     * 设置桌面壁纸
     *
     * @param data 参数
     */
    public void setHomeScreenWallpaper(String data) {
        // This works like setLockScreenWallpaper but targets the home screen.
        checkServiceAlive();
        if (mIDeviceControl != null){
            try {
                mIDeviceControl.setHomeScreenWallpaper(data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return;
    }

    /**
     * USB 数据传输开关
     *
     * @param mode true ：禁用USB数据传输，false：开启USB数据传输。
     */
    public void setUSBDataTranslDisable(boolean mode) {
        // true disables USB data transfer and false allows it. The flag is forwarded without
        // inversion.
        checkServiceAlive();
        if (mIDeviceControl == null)
            return;
        try {
            mIDeviceControl.setUSBDataTranslDisable(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解密应用的配置数据
     * @param encryptAppData   需要解密的应用的配置数据
     * @param appSecret     appSecret字段
     * @param vinossSecret  vinossSecret字段
     * @return 返回应用配置数据的解密结果,以map的格式保存
     */
    public Map<String,String> decryptAppSettings(String encryptAppData, String appSecret, String vinossSecret) {
        // All three strings are forwarded to the application policy. null comes back when that
        // policy is absent or the call fails, so callers must check before reading the map.
        checkServiceAlive();
        if (mIApplicationPolicy != null) {
            try {
                return mIApplicationPolicy.decryptAppSettings(encryptAppData, appSecret, vinossSecret);
            }catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Keeps the service binder and the policy proxies current. The binder is looked up again only
     * when it is null or dead, while the five policy binders are fetched from the profile manager
     * on every call. Each lookup has its own try block, so one failing service does not stop the
     * others from being refreshed.
     */
    private void checkServiceAlive() {
        if (mIProfileBinder == null
                || !mIProfileBinder.isBinderAlive()) {
            // When the binder is dead and this lookup returns null, the field becomes null. The
            // early return below then leaves the cached policy proxies as they were.
            mIProfileBinder = ServiceManager.getService("MeSdkService");
            if (mIProfileBinder == null) {
                Log.e(TAG, "DeviceManager mIProfileManager is null");
                return;
            }
            // The profile manager is rebuilt only alongside a new binder. While the old binder is
            // alive, the existing mIProfileManager is reused.
            mIProfileManager = IProfileManager.Stub.asInterface(mIProfileBinder);
            if (mIProfileManager == null) {
                Log.e(TAG, "DeviceManager IProfileManager is null");
                return;
            }
        }
        // This point is reached either with a live cached binder or with a fresh binder and
        // manager. In both cases mIProfileManager is non-null here.
        try {
            IBinder binder = mIProfileManager.getApplicationIBinder();
            // A null binder leaves the current proxy in place rather than clearing it. The same
            // holds for the four lookups below.
            if (binder != null) {
                mIApplicationPolicy = IApplicationPolicy.Stub.asInterface(binder);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "IApplicationPolicy::init", e);
        }
        try {
            IBinder binder = mIProfileManager.getDeviceControlIBinder();
            if (binder != null) {
                mIDeviceControl = IDeviceControlPolicy.Stub.asInterface(binder);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "IDeviceControl::init", e);
        }
        try {
            IBinder binder = mIProfileManager.getNetworkPolicyIBinder();
            if (binder != null) {
                mINetworkManager = INetworkManager.Stub.asInterface(binder);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "INetworkManager::init", e);
        }
        try {
            IBinder binder = mIProfileManager.getRestrictionIBinder();
            if (binder != null) {
                mRestrictionPolicy = IRestrictionPolicy.Stub.asInterface(binder);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "RestrictionPolicy::init", e);
        }
        try {
            IBinder binder = mIProfileManager.getSecurityPolicyIBinder();
            if (binder != null) {
                mSecurityPolicy = ISecurityPolicy.Stub.asInterface(binder);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "ISecurityPolicy::init", e);
        }
    }

}
