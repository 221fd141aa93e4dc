/*
 * Declares the mission module's operations for one implementing class to fill in: four methods
 * open mission pages (list, detail by task id, the user's missions, achievements), three look up
 * tasks by type, by a list of task ids or by a third-party id and deliver a List of
 * TaskInformationBean through a ResultCallback, and one reports a third-party step completion
 * whose result arrives as a MissionTransactionInformationBean.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.ResultCallback;
import com.ixvovo.mmrmbase.model.backend.mission.MissionTransactionInformationBean;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;

import java.util.List;

/**
 * The mission module's entry points, implemented by the class that
 * ResourceKeys.MISSION_HANDLER_CLASS names.
 */
public abstract class BaseMissionHandler {

    public abstract void openMissionList(Context context);

    public abstract void searchTask(Context context, String taskType, boolean useCache, ResultCallback<List<TaskInformationBean>> callback);

    public abstract void searchTask(Context context, List<Integer> taskIdList, boolean useCache, ResultCallback<List<TaskInformationBean>> callback);

    public abstract void openMissionDetail(Context context, int taskId);

    public abstract void openMyMission(Context context);

    public abstract void openMyAchievement(Context context);

    public abstract void searchThirdPartyTask(Context context, String thirdPartyId, boolean useCache, ResultCallback<List<TaskInformationBean>> callback);

    public abstract void thirdPartyMissionComplete(Context context, String transactionIdThird, String imei, int taskId, int stepId,
                                                   ResultCallback<MissionTransactionInformationBean> callback);
}
