package app.config;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Stream;
import com.ixvovo.mmrmbase.ResourceKeys;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.common.DefaultTimberReleaseTree;
import com.ixvovo.mmrmbase.helper.AndroidLocalConfigHelper;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.FormsHelper;
import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.helper.InformationHelper;
import com.ixvovo.mmrmbase.helper.LocalConfigHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmbase.helper.ResourceHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmbase.helper.SearchHelper;
import com.ixvovo.mmrmbase.provider.BaseVoucherInfoProvider;
import com.ixvovo.mmrmnetwork.helper.TimeStampGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.palette.ThemeConfig;
import app.tracking.Tracker;
import timber.log.Timber;

/**
 * 應用程式的核心管理類別。
 * <p>
 * AppManager 使用單例模式，用於管理應用程式的配置、資源、主題、路由等全域功能。
 * <p>
 * 主要功能：
 * <ul>
 *   <li><b>配置管理：</b>註冊配置源並依環境名稱查找
 *   <li><b>資源管理：</b>統一管理按鈕、表單、圖片、字串等資源的存取
 *   <li><b>主題管理：</b>提供主題配置和顏色、尺寸等主題資源的存取
 *   <li><b>路由管理：</b>初始化應用程式的路由系統
 *   <li><b>深層連結：</b>處理 Intent 中帶入的連結與環境資訊
 * </ul>
 * </p>
 */
public class AppManager {
    /**
     * volatile is needed for double-checked locking, so that no thread sees a partly built
     * instance.
     */
    private static volatile AppManager instance;
    private Context appContext;
    private DeepLinkHandler deepLinkHandler;
    private ConfigSource currentConfig;
    /**
     * findEnvKey returns the first match in HashMap order, so which key wins is unspecified when
     * two sources share an env name.
     */
    private Map<String, ConfigSource> configSources = new HashMap<>();
    private ThemeConfig themeConfig;
    private LocalConfigHelper localConfig;
    private AndroidLocalConfigHelper androidLocalConfig;

    /**
     * Listeners are never removed, and a listener added twice is notified twice.
     */
    private List<ConfigListener> configListeners = new ArrayList<>();
    /**
     * Set by init so the first setupAfterConfig skips config listeners, which get onStart instead.
     * It is cleared after one use, so later calls notify them.
     */
    private boolean skipRefresh;
    /**
     * init calls these once, at its end. A listener added after init never gets onStart, and a
     * null entry throws there.
     */
    private List<StartListener> startListeners = new ArrayList<>();
    private boolean configUnset;

    /**
     * 獲取應用程式配置的單例實例。
     * <p>
     * 使用雙重檢查鎖定（Double-Checked Locking）模式實現執行緒安全的單例。
     * </p>
     *
     * @return AppManager 的單例實例
     */
    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * 檢查配置是否未設置。
     * <p>
     * 如果當前配置為 null 或標記為未設置，返回 true。
     * </p>
     *
     * @return 如果配置未設置返回 true，否則返回 false
     */
    public boolean isConfigUnset() {
        return configUnset || currentConfig == null;
    }

    /**
     * 註冊一個配置源。
     * <p>
     * 鍵值為空或配置源為 null 時不註冊。
     * </p>
     *
     * @param key    配置源的鍵值
     * @param source 配置源實例
     */
    public void registerConfig(String key, ConfigSource source) {
        // A repeated key replaces the earlier source. An empty key or a null source is dropped
        // without notice.
        if (!TextUtils.isEmpty(key) && source != null) {
            configSources.put(key, source);
        }
    }

    /**
     * 配置設置後的初始化操作。
     * <p>
     * 當配置改變時調用此方法，初始化相關資源和配置。
     * </p>
     */
    protected void setupAfterConfig() {
        // Does nothing until currentConfig is set. The helpers below are rebuilt from the current
        // source on every call.
        if (currentConfig != null) {
            themeConfig = new ThemeConfig();
            localConfig = new LocalConfigHelper(currentConfig.getLocalConfigSource());
            androidLocalConfig = new AndroidLocalConfigHelper(currentConfig.getAndroidConfigSource());

            // 清除 Voucher 資訊緩存
            String providerRoute = appContext.getString(ResourceKeys.ROUTE_VOUCHER_PROVIDER);
            if (!TextUtils.isEmpty(providerRoute)) {
                // ARouter.init must have run before this. A null provider is tolerated and skips
                // the cache clear.
                BaseVoucherInfoProvider voucherProvider = (BaseVoucherInfoProvider) ARouter.getInstance().build(providerRoute).navigation();
                if (voucherProvider != null) {
                    voucherProvider.clearVoucherInfoCache();
                }
            }

            // 設置追蹤器的資源前綴
            Tracker.getInstance().setResourcePrefix(currentConfig.getResourcePrefix());

            // Listeners are notified last, after the helpers and the tracker prefix are updated,
            // so they read the new config.
            if (skipRefresh) {
                skipRefresh = false;
            } else {
                Stream.of(configListeners).forEach(this::notifyConfigListener);
            }
        }
    }

    /**
     * 添加啟動監聽器。
     *
     * @param listener 啟動監聽器
     */
    public void addStartListener(StartListener listener) {
        startListeners.add(listener);
    }

    /**
     * 添加配置變更監聽器。
     *
     * @param listener 配置監聽器
     */
    public void addConfigListener(ConfigListener listener) {
        configListeners.add(listener);
    }

    /**
     * 獲取基礎 URL。
     *
     * @return 基礎 URL 字串
     */
    public String getBaseUrl() {
        // Throws NullPointerException until init has set currentConfig. The helper and env getters
        // below have the same precondition.
        return currentConfig.getBaseUrl();
    }

    /**
     * 獲取 Android 本地配置助手。
     *
     * @return Android 本地配置助手實例
     */
    public AndroidLocalConfigHelper getAndroidLocalConfig() {
        return androidLocalConfig;
    }

    /**
     * 獲取本地配置助手。
     *
     * @return 本地配置助手實例
     */
    public LocalConfigHelper getLocalConfigHelper() {
        return localConfig;
    }

    /**
     * 獲取應用程式上下文。
     * <p>
     * 此 Context 為 Application Context。
     * </p>
     *
     * @return Application Context
     */
    public Context getAppContext() {
        return appContext;
    }

    /**
     * 獲取按鈕助手，用於處理按鈕相關資源。
     *
     * @return 按鈕助手實例
     */
    public ButtonHelper getButtonHelper() {
        // Builds a new helper on each call, reading the current config's file name.
        return new ButtonHelper(appContext, currentConfig.getButtonsFile());
    }

    /**
     * 獲取主題顏色。
     *
     * @param name 顏色資源名稱
     * @return 顏色值
     */
    public Integer getThemeColor(String name) {
        // Throws NullPointerException before setupAfterConfig has created themeConfig.
        return getInstance().getThemeConfig().getColor(name);
    }

    /**
     * 獲取主題顏色資源 ID。
     *
     * @param name 顏色資源名稱
     * @return 顏色資源 ID
     */
    public Integer getThemeColorId(String name) {
        return getInstance().getThemeConfig().getColorId(name);
    }

    /**
     * 獲取主題配置實例。
     *
     * @return 主題配置實例
     */
    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    /**
     * 獲取表單助手，用於處理表單相關資源。
     *
     * @return 表單助手實例
     */
    public FormsHelper getFormsHelper() {
        return new FormsHelper(appContext, currentConfig.getFormsFile());
    }

    /**
     * 根據資源名稱獲取 Mipmap ID。
     *
     * @param name 資源名稱
     * @return Mipmap ID
     */
    public int getMipmapId(String name) {
        // The prefix is prepended before lookup: prefix "x_" and name "logo" look up mipmap
        // "x_logo". Under the default config the name is used unchanged.
        return ResourceHelper.getId(getAppContext(), getResourcePrefix() + name, "mipmap");
    }

    /**
     * 獲取圖片助手，用於處理圖片相關資源。
     *
     * @return 圖片助手實例
     */
    public ImagesHelper getImagesHelper() {
        return new ImagesHelper(appContext, currentConfig.getImagesFile());
    }

    /**
     * 獲取資訊助手，用於處理資訊相關資源。
     *
     * @return 資訊助手實例
     */
    public InformationHelper getInformationHelper() {
        return new InformationHelper(appContext, currentConfig.getInformationFile());
    }

    /**
     * 獲取環境名稱。
     *
     * @return 環境名稱
     */
    public String getEnvName() {
        return currentConfig.getEnvName();
    }

    /**
     * 為資源名稱添加前綴。
     * <p>
     * 如果配置未設置，返回原始名稱；否則使用資源前綴包裝名稱。
     * </p>
     *
     * @param name 原始名稱
     * @return 帶前綴的名稱
     */
    public String getPrefixedName(String name) {
        // Yields the bare name when configUnset is true or currentConfig is null.
        return (isConfigUnset() ? "" : currentConfig.getResourcePrefix()) + name;
    }

    /**
     * 獲取資源前綴。
     *
     * @return 資源前綴字串
     */
    public String getResourcePrefix() {
        // Null-safe, unlike the other getters, because init resolves a string before currentConfig
        // is assigned.
        if (currentConfig == null) {
            return "";
        }
        return currentConfig.getResourcePrefix();
    }

    /**
     * 獲取搜尋助手，用於處理搜尋相關資源。
     *
     * @return 搜尋助手實例
     */
    public SearchHelper getSearchHelper() {
        return new SearchHelper(appContext, currentConfig.getSearchFile());
    }

    /**
     * 根據資源名稱獲取字串資源 ID。
     *
     * @param name 資源名稱
     * @return String 資源 ID
     */
    public int getStringId(String name) {
        return ResourceHelper.getId(getAppContext(), getResourcePrefix() + name, "string");
    }

    /**
     * 根據資源名稱獲取字串。
     */
    public String getString(String name) {
        return getAppContext().getString(getStringId(name));
    }

    /**
     * 根據環境名稱查找配置源的鍵值。
     *
     * @param envName 環境名稱
     * @return 配置源鍵值，如果找不到則返回空字串
     */
    public String findEnvKey(String envName) {
        // Returns "" when no source has the requested env name.
        return Stream.of(configSources)
                .filter(entry -> matchesEnvName(envName, entry))
                .findFirst()
                .map(Map.Entry::getKey)
                .orElse("");
    }

    /**
     * 處理 Intent，包括深層連結處理。
     * <p>
     * 如果 Intent 包含環境資訊且與當前環境不同，則觸發深層連結處理器。
     * </p>
     *
     * @param activity      當前 Context
     * @param intent        Intent
     * @param schemeListener 深層連結監聽器
     */
    public void handleIntent(final Context activity, Intent intent, final SchemeHelper.SchemeLoadListener schemeListener) {
        // intent must not be null. Without extras, nothing is opened.
        if (intent.getExtras() != null) {
            // The link may be null and is passed to openScheme as it is.
            String url = intent.getExtras().getString("link");

            String envName = intent.getExtras().getString("env");

            if (!TextUtils.isEmpty(envName)) {
                String envKey = findEnvKey(envName);

                // An env name with no registered source drops the intent, and the link is not
                // opened.
                if (TextUtils.isEmpty(envKey)) {
                    return;
                }
                // A different env hands the whole extras bundle to deepLinkHandler, which is only
                // set by init. The link is not opened here.
                if (!TextUtils.equals(envName, getInstance().getEnvName())) {
                    deepLinkHandler.handle(activity, intent.getExtras());
                    return;
                }
            }
            // Reached when there is no env extra or the env matches the current one.
            SchemeHelper.openScheme(activity, url, schemeListener);
        }
    }

    /**
     * 初始化應用程式管理器。
     * <p>
     * 此方法應在 Application.onCreate() 中調用，用於初始化所有核心組件。
     * </p>
     *
     * @param app        Application 實例
     * @param isDebug    是否為 Debug 模式
     * @param buildType  建置類型
     * @param appVersion 應用程式版本號
     * @param deepLinkHandler 深層連結處理器
     */
    public void init(Application app, boolean isDebug, String buildType, String appVersion, DeepLinkHandler deepLinkHandler) {
        // Must be set before setupAfterConfig below so config listeners are not notified during
        // startup.
        skipRefresh = true;
        // Keeps the application context so the singleton holds no Activity.
        appContext = app.getApplicationContext();
        this.deepLinkHandler = deepLinkHandler;
        // Must run before BuildConfigManager.isDebug() is read below.
        BuildConfigManager.init(isDebug, buildType, appVersion);

        if (BuildConfigManager.isDebug()) {
            Timber.plant(new Timber.DebugTree());
            // ARouter expects openLog and openDebug to be called before ARouter.init.
            ARouter.openLog();
            ARouter.openDebug();
        } else {
            Timber.plant(new DefaultTimberReleaseTree());
        }

        // Must precede setupAfterConfig, which navigates to the voucher provider route.
        ARouter.init(app);

        PushModuleReflectHelper.getInstance().registerChannel(appContext);

        Tracker.getInstance().init(getAppContext());

        // currentConfig is still null here, so the unprefixed "g_timestamp" string is resolved.
        String format = appContext.getString(AppManager.getInstance().getStringId("g_timestamp"));
        TimeStampGetter.setDateTimeFormatPattern(format);

        // Assigns currentConfig and registers it in one step. This must come before
        // setupAfterConfig, which skips all work while currentConfig is null.
        registerConfig("default_system", currentConfig = new DefaultConfig());
        setupAfterConfig();

        // Runs after config setup, so start listeners see an initialised AppManager.
        Stream.of(startListeners).forEach(StartListener::onStart);
    }

    /**
     * 啟動監聽器接口。
     * <p>
     * 當 AppManager 初始化完成時，所有註冊的 StartListener 都會收到通知。
     * </p>
     */
    public interface StartListener {
        /**
         * 啟動回調方法。
         */
        void onStart();
    }

    /**
     * 配置變更監聽器接口。
     * <p>
     * 當應用程式配置發生變更時，會通知所有註冊的監聽器。
     * </p>
     */
    public interface ConfigListener {
        /**
         * 配置變更回調方法。
         *
         * @param source 新的配置源
         */
        void onConfigChanged(ConfigSource source);
    }

    /**
     * 深層連結處理器接口。
     * <p>
     * 當 Intent 指定的環境與當前環境不同時被調用。
     * </p>
     */
    public interface DeepLinkHandler {
        /**
         * 處理 Intent 中的深層連結。
         *
         * @param activity 當前內容
         * @param data     Intent 中的 Bundle 資料
         */
        void handle(Context activity, Bundle data);
    }

    /**
     * 預設配置源實現。
     * <p>
     * 提供預設的配置值。
     * </p>
     */
    private class DefaultConfig implements ConfigSource {

        /**
         * An empty env name and prefix leave resource names unprefixed under this config.
         */
        @Override
        public String getFormsFile() {
            return "Forms.json.txt";
        }

        @Override
        public String getInformationFile() {
            return "Information.json.txt";
        }

        @Override
        public String getBaseUrl() {
            // Inner class because these values are read through appContext each time they are
            // asked for.
            return appContext.getString(ResourceKeys.BASE_URL);
        }

        @Override
        public String getImagesFile() {
            return "Images.json.txt";
        }

        @Override
        public String getEnvName() {
            return "";
        }

        @Override
        public String getResourcePrefix() {
            return "";
        }

        @Override
        public String getLocalConfigSource() {
            return appContext.getString(ResourceKeys.LOCAL_CONFIG_SOURCE);
        }

        @Override
        public String getButtonsFile() {
            return "Buttons.json.txt";
        }

        @Override
        public String getAndroidConfigSource() {
            return appContext.getString(ResourceKeys.ANDROID_CONFIG_SOURCE);
        }

        @Override
        public String getSearchFile() {
            return "Search.json.txt";
        }
    }

    /**
     * 通知配置監聽器配置已變更。
     *
     * @param listener 配置監聽器
     */
    private void notifyConfigListener(ConfigListener listener) {
        // Passes whatever currentConfig is at call time.
        listener.onConfigChanged(currentConfig);
    }

    /**
     * 檢查環境名稱是否匹配。
     *
     * @param envName 要查找的環境名稱
     * @param entry   配置源 Map 的條目
     * @return 如果環境名稱匹配返回 true，否則返回 false
     */
    private static boolean matchesEnvName(String envName, Map.Entry<String, ConfigSource> entry) {
        // TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(entry.getValue().getEnvName(), envName);
    }
}
