package com.alnovia.sdk.dck;

import android.os.Bundle;

import com.alnovia.sdk.dck.bean.DCK;
import com.alnovia.sdk.dck.bean.DckResp;
import com.alnovia.sdk.dck.bean.GetVehicleInfoResp;
import com.alnovia.sdk.dck.bean.GetVinByVehicleIdResp;
import com.alnovia.sdk.dck.bean.RemoteCtrlCapability;
import com.alnovia.sdk.dck.bean.RemoteCtrlResp;
import com.alnovia.sdk.dck.bean.UspVehicle;
import com.alnovia.sdk.dck.bean.UspVehicleStatus;
import com.alnovia.sdk.dck.bean.VehicleConnStatus;

import java.util.ArrayList;

/**
 * Every method has an empty default, so implementers override only what they need. Query replies
 * arrive through the typed methods. A VEHICLES_CHANGE push also arrives through
 * onQueryVehicleListComplete, with result code "0000". onPermissionChange reports the grant for
 * the host app's own package.
 */
public interface IDckSdkCallback {
    /**
     * Called for every reply bundle after its typed callback, including unknown actions and
     * replies whose JSON failed to parse. The bundle holds "request_action" and raw "data".
     */
    default void onCallback(Bundle bundle) {
    }

    /**
     * DCK服务死亡 serviceDied
     */
    default void onDckServiceDied() {

    }

    /**
     * 数字钥匙变化推送 DK
     *
     * @param dck 数字钥匙
     */
    default void onDckChange(DCK dck) {

    }

    /**
     * 查询数字钥匙详情回调 dk_query
     *
     * @param dckResp {@link DckResp}
     */
    default void onQueryDckComplete(DckResp<DCK> dckResp) {
    }

    /**
     * 获取数字钥匙列表回调 dk_query_all
     *
     * @param dckResp {@link DckResp}
     */
    default void onQueryDckListComplete(DckResp<ArrayList<DCK>> dckResp) {
    }

    /**
     * 权限检查回调 permissionGranted
     *
     * @param checkState 检查结果
     */
    default void onCheckPermissionResp(DckResp<Boolean> checkState) {
    }

    /**
     * 获取车辆列表回调 queryVehicleList
     *
     * @param dckResp {@link DckResp}
     */
    default void onQueryVehicleListComplete(DckResp<ArrayList<UspVehicle>> dckResp) {
    }

    /**
     * 获取车辆状态列表回调 queryVehicleStatusList
     *
     * @param dckResp {@link DckResp}
     */
    default void onQueryVehicleStatusListComplete(DckResp<ArrayList<UspVehicleStatus>> dckResp) {

    }

    /**
     * 获取车辆状态回调 queryVehicleStatus
     *
     * @param dckResp {@link DckResp}
     */
    default void onQueryVehicleStatusComplete(DckResp<UspVehicleStatus> dckResp) {

    }


    /**
     * 远程控制车辆结果回调 controlVehicle
     *
     * @param dckResp {@link DckResp}
     */
    default void onVehicleControlResp(DckResp<RemoteCtrlResp> dckResp) {
    }

    /**
     * 查询车辆远程控制能力项回调 queryRemoteCapability
     *
     * @param dckResp {@link DckResp}
     */
    default void onQueryRemoteCapabilityResp(DckResp<ArrayList<RemoteCtrlCapability>> dckResp) {
    }

    /**
     * 获取车辆详细信息回调 queryVehicleInfo
     *
     * @param dckResp {@link DckResp}
     */
    default void onQueryVehicleInfoComplete(DckResp<GetVehicleInfoResp> dckResp) {
    }

    /**
     * 获取VIN码回调 queryVinByVehicleId
     *
     * @param dckResp {@link DckResp}
     */
    default void onQueryVinComplete(DckResp<GetVinByVehicleIdResp> dckResp) {

    }

    /**
     * 查询车机连接状态回调 queryVehicleConnStatus
     *
     * @param dckResp {@link DckResp}
     */
    default void onQueryVehicleConnStatusResp(DckResp<VehicleConnStatus> dckResp) {
    }

    /**
     * 车机连接状态回调
     *
     * @param vehicleConnStatus 车机连接状态
     */
    default void onVehicleConnStatusChange(VehicleConnStatus vehicleConnStatus) {
    }

    /**
     * 授权变化回调
     *
     * @param vid        车辆ID
     * @param permission 授权状态
     */

    default void onPermissionChange(String vid, boolean permission) {
    }

    /**
     * 车辆状态变化回调
     *
     * @param vehicleStatus 车辆状态
     */

    default void onVehicleStatusChange(UspVehicleStatus vehicleStatus) {
    }

    /**
     * 设置授权结果回调 setPermission
     *
     * @param checkState 设置结果
     */
    default void onSetPermissionResp(DckResp<Boolean> checkState) {

    }

}
