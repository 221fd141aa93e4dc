package app.mission;

import app.resource.ResourceIdProvider;

/**
 * 任務資源字串提供器
 * <p>
 * 提供任務系統用到的各種字串資源 ID。
 * 單例模式，負責對應任務頁各種文字常數。
 * </p>
 */
public class MissionStringProvider extends ResourceIdProvider {

    private MissionStringProvider(){

    }

    private static MissionStringProvider instance;

    /**
     * Created on first call. The private constructor leaves this accessor as the only way to get
     * an instance.
     */
    public static MissionStringProvider getInstance() {
        if (instance == null) {
            synchronized (MissionStringProvider.class) {
                if (instance == null) {
                    instance = new MissionStringProvider();
                }
            }
        }
        return instance;
    }

    /**
     * 進度格式字串
     *
     * @return String 格式資源 ID
     */
    public Integer getProgressFormat() {
        // Each key below is a literal string, so a wrong or renamed key is not caught at compile
        // time.
        return getResourceId("g_mission_progressformat");
    }

    /**
     * 任務詳細頁 - 任務進度總覽
     *
     * @return String 資源 ID
     */
    public Integer getMissionDetailOverview() {
        // Keys are passed exactly as written, with no change of case or spelling.
        return getResourceId("missiondetail_b_missionprogressoverview");
    }

    /**
     * 任務里程碑詳細 - 完成
     *
     * @return String 資源 ID
     */
    public Integer getMilestoneFinished() {
        return getResourceId("missionmilestonedetail_finished");
    }

    /**
     * 任務里程碑詳細 - 進行中
     *
     * @return String 資源 ID
     */
    public Integer getMilestoneInProgress() {
        return getResourceId("missionmilestonedetail_inprogress");
    }

    /**
     * 任務里程碑詳細 - 鎖定
     *
     * @return String 資源 ID
     */
    public Integer getMilestoneLocked() {
        return getResourceId("missionmilestonedetail_locked");
    }

    /**
     * 任務里程碑詳細 - 狀態鎖定
     *
     * @return String 資源 ID
     */
    public Integer getMilestoneStatusLocked() {
        return getResourceId("missionmilestonedetail_statuslocked");
    }

    /**
     * 任務里程碑詳細 - 標題
     *
     * @return String 資源 ID
     */
    public Integer getMilestoneTitle() {
        return getResourceId("missionmilestonedetail_title");
    }

    /**
     * 任務進度總覽 - 完成
     *
     * @return String 資源 ID
     */
    public Integer getOverviewFinished() {
        return getResourceId("missionprogressoverview_finished");
    }

    /**
     * 任務進度總覽 - 進行中
     *
     * @return String 資源 ID
     */
    public Integer getOverviewInProgress() {
        return getResourceId("missionprogressoverview_inporgress");
    }

    /**
     * 任務進度總覽 - 鎖定
     *
     * @return String 資源 ID
     */
    public Integer getOverviewLocked() {
        return getResourceId("missionprogressoverview_locked");
    }

    /**
     * 任務進度總覽 - 標題
     *
     * @return String 資源 ID
     */
    public Integer getOverviewTitle() {
        return getResourceId("missionprogressoverview_title");
    }

}
