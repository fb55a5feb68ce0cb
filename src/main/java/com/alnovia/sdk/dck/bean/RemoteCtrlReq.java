/*
 * Builds remote-control request objects for one vehicle. Gson turns them into JSON. Each static
 * factory calls the constructor with brand, OEM id and VIN, then sets a fixed commandId. Most
 * factories also set a "start" or "stop" command from a boolean and a list of CommandParameter
 * entries, each built from a name and a string value. toString renders the object through Gson,
 * which leaves out null fields by default. So whether a factory leaves command or
 * commandParameters null decides whether that key appears in the output at all.
 */
package com.alnovia.sdk.dck.bean;

import com.alnovia.sdk.dck.bean.RemoteCtrlCmd.CommandParameter;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RemoteCtrlReq extends IDckReq {
    @SerializedName("command")
    private String command;
    @SerializedName("commandId")
    private String commandId;
    @SerializedName("commandParameters")
    private List<CommandParameter> commandParameters;
    @SerializedName("vehicleBrand")
    private String vehicleBrand;
    @SerializedName("vehicleOemId")
    private String vehicleOemId;
    @SerializedName("vin")
    private String vin;

    /**
     * Only the vehicle identity is set here. command, commandId and commandParameters stay null
     * until a factory or setter assigns them.
     */
    public RemoteCtrlReq(String brand, String oemId, String vin) {
        this.vehicleBrand = brand;
        this.vehicleOemId = oemId;
        this.vin = vin;
    }

    /**
     * open=true gives command "start" and false gives "stop". The parameter list is empty but not
     * null, so Gson writes it as an empty array instead of leaving it out.
     */
    public static RemoteCtrlReq createLock(String brand, String oemId, String vin, boolean open) {
        var ctrlReq = new RemoteCtrlReq(brand, oemId, vin);
        var ctrlParams = new ArrayList<CommandParameter>();
        ctrlReq.commandId = "ac_car_lock";
        ctrlReq.command = open ? "start" : "stop";
        ctrlReq.setCommandParameters(ctrlParams);
        return ctrlReq;
    }

    /**
     * Parameters are attached only when enable is true. With enable=false the list stays null and
     * the key is absent from the JSON. The temp string is passed through as given, next to fixed
     * duration, conditioner and level values.
     */
    public static RemoteCtrlReq createRCETemp(String brand, String oemId, String vin, boolean enable, String temp) {
        var ctrlReq = new RemoteCtrlReq(brand, oemId, vin);
        ctrlReq.commandId = "ac_conditioner";
        ctrlReq.command = enable ? "start" : "stop";
        if (enable) {
            var ctrlParams = new ArrayList<CommandParameter>();
            ctrlParams.add(new CommandParameter("temp", temp));
            ctrlParams.add(new CommandParameter("duration", "18"));
            ctrlParams.add(new CommandParameter("conditioner", "1"));
            ctrlParams.add(new CommandParameter("level", "2"));
            ctrlReq.setCommandParameters(ctrlParams);
        }
        return ctrlReq;
    }

    /**
     * The two branches send different parameter sets. Starting sends three parameters: operation,
     * engStrtType and duration "600". Stopping sends engStrtType alone, so the counts are 3 versus
     * 1.
     */
    public static RemoteCtrlReq createRES(String brand, String oemId, String vin, boolean start) {
        var ctrlReq = new RemoteCtrlReq(brand, oemId, vin);
        ctrlReq.commandId = "rc_engine";
        var ctrlParams = new ArrayList<CommandParameter>();
        if (start) {
            ctrlReq.command = "start";
            ctrlParams.add(new CommandParameter("operation", "1"));
            ctrlParams.add(new CommandParameter("engStrtType", "1"));
            ctrlParams.add(new CommandParameter("duration", "600"));
        } else {
            ctrlReq.command = "stop";
            ctrlParams.add(new CommandParameter("engStrtType", "1"));
        }
        ctrlReq.setCommandParameters(ctrlParams);
        return ctrlReq;
    }

    /**
     * This factory never assigns command, so it stays null and Gson omits it. The int becomes its
     * decimal string, so silentTime 5 is sent as "5".
     */
    public static RemoteCtrlReq createRHL(String brand, String oemId, String vin, int silentTime) {
        var ctrlReq = new RemoteCtrlReq(brand, oemId, vin);
        ctrlReq.commandId = "ac_light_horn";
        var ctrlParams = new ArrayList<CommandParameter>();
        ctrlParams.add(new CommandParameter("rhl", silentTime + ""));
        ctrlReq.setCommandParameters(ctrlParams);
        return ctrlReq;
    }

    /**
     * The same three parameters are sent for both start and stop; only the command string depends
     * on enable. The concatenation with "" turns a null heat into the text "null".
     */
    public static RemoteCtrlReq createSeatsHeat(String brand, String oemId, String vin, boolean enable, String heat) {
        var ctrlReq = new RemoteCtrlReq(brand, oemId, vin);
        ctrlReq.commandId = "ac_seat_heat";
        var params = new ArrayList<CommandParameter>();
        ctrlReq.command = enable ? "start" : "stop";
        params.add(new CommandParameter("level", "2"));
        params.add(new CommandParameter("duration", "18"));
        params.add(new CommandParameter("heat", heat + ""));
        ctrlReq.setCommandParameters(params);
        return ctrlReq;
    }

    /**
     * Builds the same shape as createSeatsHeat, but with commandId ac_seat_ventilate and a
     * ventilation parameter. A null vent is likewise sent as "null".
     */
    public static RemoteCtrlReq createSeatsVent(String brand, String oemId, String vin, boolean enable, String vent) {
        var ctrlReq = new RemoteCtrlReq(brand, oemId, vin);
        ctrlReq.commandId = "ac_seat_ventilate";
        var params = new ArrayList<CommandParameter>();
        ctrlReq.command = enable ? "start" : "stop";
        params.add(new CommandParameter("level", "2"));
        params.add(new CommandParameter("duration", "18"));
        params.add(new CommandParameter("ventilation", vent + ""));
        ctrlReq.setCommandParameters(params);
        return ctrlReq;
    }

    /**
     * Built like createLock: an empty but non-null parameter list, with command taken from open.
     */
    public static RemoteCtrlReq createTrunk(String brand, String oemId, String vin, boolean open) {
        var ctrlReq = new RemoteCtrlReq(brand, oemId, vin);
        var ctrlParams = new ArrayList<CommandParameter>();
        ctrlReq.commandId = "ac_trunk_lock";
        ctrlReq.command = open ? "start" : "stop";
        ctrlReq.setCommandParameters(ctrlParams);
        return ctrlReq;
    }

    /**
     * commandParameters is never set here, so the JSON has no parameters key at all. createTrunk,
     * by contrast, sends an empty array.
     */
    public static RemoteCtrlReq createWindow(String brand, String oemId, String vin, boolean open) {
        var ctrlReq = new RemoteCtrlReq(brand, oemId, vin);
        ctrlReq.commandId = "ac_window";
        ctrlReq.command = open ? "start" : "stop";
        return ctrlReq;
    }

    /**
     * Row and position are sent as decimal strings only when opening. For example, row 1 and pos
     * 50 give target "1" and pos "50". Closing sends an empty list.
     */
    public static RemoteCtrlReq createWindow2(String brand, String oemId, String vin, boolean open, int row, int pos) {
        var ctrlReq = new RemoteCtrlReq(brand, oemId, vin);
        ctrlReq.commandId = "rc_window_2";
        var ctrlParams = new ArrayList<CommandParameter>();
        if (open) {
            ctrlReq.command = "start";
            ctrlParams.add(new CommandParameter("target", row + ""));
            ctrlParams.add(new CommandParameter("pos", pos + ""));
        } else {
            ctrlReq.command = "stop";
        }
        ctrlReq.setCommandParameters(ctrlParams);
        return ctrlReq;
    }

    public String getCommand() {
        return command;
    }

    public String getCommandId() {
        return commandId;
    }

    public List<CommandParameter> getCommandParameters() {
        return commandParameters;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public String getVehicleOemId() {
        return vehicleOemId;
    }

    public String getVin() {
        return vin;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public void setCommandParameters(List<CommandParameter> commandParameters) {
        this.commandParameters = commandParameters;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public void setVehicleOemId(String vehicleOemId) {
        this.vehicleOemId = vehicleOemId;
    }

    /**
     * This setter returns this, unlike the other setters, so a VIN change can be chained onto a
     * factory call.
     */
    public RemoteCtrlReq setVin(String vin) {
        this.vin = vin;
        return this;
    }

    @Override
    public String toString() {
        // Each call builds a fresh Gson. Under its defaults, fields that are still null do not
        // appear in the text.
        return new Gson().toJson(this);
    }
}
