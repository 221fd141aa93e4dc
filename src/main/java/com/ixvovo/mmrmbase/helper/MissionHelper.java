/*
 * Exposes mission features (list, detail, personal mission and achievement pages, task searches
 * and third-party completion reports) through one process-wide instance that hands each call to a
 * BaseMissionHandler. The handler class is named by a string resource and created by reflection
 * the first time getInstance runs. If that lookup, load, cast or construction throws, the field
 * stays null and every method silently does nothing, so callers' ResultCallbacks are then never
 * invoked.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.ResourceKeys;
import com.ixvovo.mmrmbase.ResultCallback;
import com.ixvovo.mmrmbase.model.backend.mission.MissionTransactionInformationBean;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationTaskTypeEnum;

import java.util.List;

public class MissionHelper {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile MissionHelper sInstance;
    /**
     * Set once in the constructor and never reassigned; null means no handler could be created.
     */
    private BaseMissionHandler mBaseMissionHandler;

    private MissionHelper() {
        try {
            // BaseMyApplication.getContext must already return a usable context, because the first
            // getInstance call reads the class name through it.
            String missionHandlerClassName = BaseMyApplication.getContext().getString(ResourceKeys.MISSION_HANDLER_CLASS);
            Class<?> missionHandlerCls = Class.forName(missionHandlerClassName);
            // newInstance needs an accessible no-argument constructor; a class that does not
            // extend BaseMissionHandler fails the cast and is caught below like any other error.
            mBaseMissionHandler = (BaseMissionHandler) missionHandlerCls.newInstance();
        } catch (Exception ex) {}
    }

    public static MissionHelper getInstance() {
        if (sInstance == null) {
            synchronized (MissionHelper.class) {
                if (sInstance == null) {
                    sInstance = new MissionHelper();
                }
            }
        }
        return sInstance;
    }

    public void openMissionList(Context context) {
        if (mBaseMissionHandler != null) {
            mBaseMissionHandler.openMissionList(context);
        }
    }

    /**
     * Searches tasks by a task-type constant; with no handler the callback is not called, so a
     * caller waiting on it gets no result.
     */
    public void searchTask(Context context, @TaskInformationTaskTypeEnum.TaskInformationTaskTypeDef String taskType,
                           boolean useCache, ResultCallback<List<TaskInformationBean>> callback) {
        if (mBaseMissionHandler != null) {
            mBaseMissionHandler.searchTask(context, taskType, useCache, callback);
        }
    }

    /**
     * Same search keyed by explicit task IDs rather than by type; useCache is passed through
     * unchanged.
     */
    public void searchTask(Context context, List<Integer> taskIdList,
                           boolean useCache, ResultCallback<List<TaskInformationBean>> callback) {
        if (mBaseMissionHandler != null) {
            mBaseMissionHandler.searchTask(context, taskIdList, useCache, callback);
        }
    }

    public void openMissionDetail(Context context, int taskID) {
        if (mBaseMissionHandler != null) {
            mBaseMissionHandler.openMissionDetail(context, taskID);
        }
    }

    public void openMyMission(Context context) {
        if (mBaseMissionHandler != null) {
            mBaseMissionHandler.openMyMission(context);
        }
    }

    public void openMyAchievement(Context context) {
        if (mBaseMissionHandler != null) {
            mBaseMissionHandler.openMyAchievement(context);
        }
    }

    public void searchThirdPartyTask(Context context, String thirdPartyId,
                                     boolean useCache, ResultCallback<List<TaskInformationBean>> callback) {
        if (mBaseMissionHandler != null) {
            mBaseMissionHandler.searchThirdPartyTask(context, thirdPartyId, useCache, callback);
        }
    }

    /**
     * Reports a third-party step as done, passing the third party's transaction ID, the device
     * IMEI, and the task and step IDs unchanged to the handler.
     */
    public void thirdPartyMissionComplete(Context context, String transactionIDThird,
                                          String imei, int taskID, int stepID,
                                          ResultCallback<MissionTransactionInformationBean> callback) {
        if (mBaseMissionHandler != null) {
            mBaseMissionHandler.thirdPartyMissionComplete(context, transactionIDThird,
                    imei, taskID, stepID, callback);
        }
    }
}
