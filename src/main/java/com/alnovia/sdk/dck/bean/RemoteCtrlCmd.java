/*
 * Constant tables for remote control commands. Each nested command interface hides ICmd's empty
 * commandId with its own id, and some add a Parameters interface of key and value strings that fit
 * the two fields of a CommandParameter. Interface fields are implicitly static and final, so
 * values are read as, e.g., Lock.commandId.
 */
package com.alnovia.sdk.dck.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 远控协议实体类
 */
public class RemoteCtrlCmd {

    /**
     * This commandId is empty. Fields are hidden rather than overridden, so the value read depends
     * on the interface named in the expression, and ICmd.commandId always stays empty.
     */
    public interface ICmd {
        String commandId = "";

        String command_start = "start";
        String command_stop = "stop";
    }

    /**
     * One key and value pair, serialized by Gson as {"key":...,"value":...}; e.g. from
     * LightHorn.Parameters, new CommandParameter("rhl", "3").
     */
    public static class CommandParameter {
        @SerializedName("key")
        private String key;
        @SerializedName("value")
        private String value;

        public CommandParameter(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Shared seat constants: level values 1 and 2, and seat codes all 0, driver 1, copilot 2 and
     * steering 8.
     */
    public interface ISeat extends ICmd {
        interface Parameters {
            String key_level = "level";
            String value_level_1 = "1";
            String value_level_2 = "2";

            String key_duration = "duration";

            String seat_all = "0";
            String seat_driver = "1";
            String seat_copilot = "2";
            String seat_steering = "8";
        }
    }

    public interface Lock extends ICmd {
        String commandId = "ac_car_lock";
    }

    public interface LightHorn extends ICmd {
        String commandId = "ac_light_horn";

        interface Parameters {
            String key = "rhl";
            String value_horn = "1";
            String value_light = "2";
            String value_light_horn = "3";
        }
    }

    public interface Window extends ICmd {
        String commandId = "ac_window";
    }

    public interface Trunk extends ICmd {
        String commandId = "ac_trunk_lock";
    }

    public interface Conditioner extends ICmd {
        String commandId = "ac_conditioner";

        interface Parameters {
            String key_duration = "duration";
            String key_temp = "temp";
        }
    }

    public interface SeatHeat extends ISeat {
        String commandId = "ac_seat_heat";

        /**
         * Extends ISeat.Parameters, so SeatHeat.Parameters.seat_driver also resolves, to 1.
         */
        interface Parameters extends ISeat.Parameters{
            String key_heat_pos = "heat";
        }
    }

    /**
     * Extends ICmd directly, but its Parameters still inherits the seat constants from
     * ISeat.Parameters.
     */
    public interface SeatVentilate extends ICmd {
        String commandId = "ac_seat_ventilate";

        interface Parameters extends ISeat.Parameters {
            String key_ventilation = "ventilation";
        }
    }

    @Deprecated
    public interface SteeringHeart extends ICmd {
        String commandId = "ac_steering_heat";

        interface Parameters extends ISeat.Parameters {
            String key_seat = "seat";
        }
    }
}
