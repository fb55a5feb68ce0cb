/*
 * Gathers the constants both sides of the ability IPC share: transport kinds and frame codes,
 * operation names, response and logic types, availability states, extra keys, actions, error codes
 * and messages, comparison symbols and permission levels. Two static helpers check an operation
 * name against a fixed list and a comparison symbol against six codes, and a third maps a symbol
 * to its sign. Callers compare against these literals with equals or ==, so a value here must
 * match exactly what the other side sends.
 */
package com.alnovia.ability;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class Protocol {

    /**
     * Atomic Ability Local Socket
     */
    public static final String LOCAL_SOCKET_PATH = "ability_ipc_local_socket";

    /**
     * Integer tags telling the binder transport from the local-socket transport.
     */
    public interface IPCType {
        int BINDER = 1;
        int LOCAL_SOCKET = 2;
    }

    /**
     * Codes for the kind of IPC message: heartbeat or data, with a base value of zero.
     */
    public interface IPCInterfaceCode {
        int BASE_CODE = 0;
        int HEART_BEAT = 1;
        int DATA = 2;
    }

    /**
     * 操作类型
     */
    public interface OperateType {
        /**
         * Operation names are lowercase strings. isOperateTypeValid accepts exactly the seven
         * listed in sAllOperateType, so a new operation must be added there too or it will be
         * rejected.
         */
        String SET = "set";
        String GET = "get";
        String SUBSCRIBE = "subscribe";
        String UNSUBSCRIBE = "unsubscribe";
        String CONFIG = "config";
        String ACK = "ack";

        /**
         * 订阅的回调
         */
        String CALLBACK = "callback";

        /**
         * A member-less marker with SOURCE retention. It is discarded at compile time and has no
         * effect at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface Types {
        }
    }

    /**
     * 返回类型
     */
    public interface ResponseType {
        /**
         * ACK and CALLBACK take spaced values of 10 and 20, and UNKNOWN is 0.
         */
        int UNKNOWN = 0;
        int ACK = 10;
        int CALLBACK = 20;

        @Retention(RetentionPolicy.SOURCE)
        @interface Types {
        }
    }

    /**
     * 逻辑类型
     */
    public interface LogicType {
        /**
         * Numbering does not follow declaration order: GET is 1, SUBSCRIBE is 2, SET is 3.
         */
        int SET = 3;
        int GET = 1;
        int SUBSCRIBE = 2;

        @Retention(RetentionPolicy.SOURCE)
        @interface Types {
        }
    }


    /**
     * Scans sAllOperateType with TextUtils.equals, so null matches nothing and returns false. The
     * match is case-sensitive, so "SET" is rejected.
     */
    public static boolean isOperateTypeValid(String type) {
        boolean valid = false;
        for (String oType : sAllOperateType) {
            if (TextUtils.equals(type, oType)) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    /**
     * Declared below the method that reads it; static initialisation completes before any call, so
     * source order does not matter.
     */
    private static final String[] sAllOperateType = {
            OperateType.SET,
            OperateType.GET,
            OperateType.SUBSCRIBE,
            OperateType.UNSUBSCRIBE,
            OperateType.CONFIG,
            OperateType.ACK,
            OperateType.CALLBACK
    };

    /**
     * Mutable holder for one availability int, meant to be one of the four constants below, though
     * the constructor does not check it.
     */
    public static class Config {

        /**
         * 不支持
         */
        public static final int UNSUPPORTED = 0;
        /**
         * 可用的
         */
        public static final int AVAILABLE = 1;
        /**
         * 不可用的
         */
        public static final int UNAVAILABLE = 2;

        /**
         * 未知
         */
        public static final int UNKNOWN = -1;

        /**
         * 是否可用
         */
        public int availability;

        public Config(int availability) {
            this.availability = availability;
        }

        @Override
        public String toString() {
            return "Config{" +
                    "availability=" + availability +
                    '}';
        }
    }

    /**
     * 透传数据的键值对
     */

    public static class Extra {
        /**
         * 权限提示弹窗标题
         */
        public static final String REQ_PERM_DIALOG_TITLE = "req_perm_dialog_title";
        /**
         * 请求权限是为了那个能力
         */
        public static final String REQ_PERM_FOR_ABILITY = "req_perm_for_ability";
        /**
         * 请求权限是为了那个应用
         */
        public static final String REQ_PERM_FOR_PACKAGE = "req_perm_for_package";
        /**
         * 透传出去的能力状态
         */
        public static final String ABILITY_SERVICE_STATE = "ability_service_state";
    }


    /**
     * Action strings namespaced under the package name. FINISH_PRIVACY and SWITCH_ENABLER_DISPLAY
     * sit alongside the enabler actions.
     */
    public static class Action {
        /**
         * 完成能力开启
         */
        public static final String FINISH_ENABLER = "com.alnovia.ability.action.FINISH_ENABLER";
        public static final String FINISH_PRIVACY = "com.alnovia.ability.action.FINISH_PRIVACY";
        /**
         * 能力开启已结束
         */
        public static final String ENABLER_FINISHED = "com.alnovia.ability.action.ENABLER_FINISHED";

        public static final String SWITCH_ENABLER_DISPLAY = "com.alnovia.ability.action.SWITCH_ENABLER_DISPLAY";

    }


    /**
     * Plain ints compared by value. Positive and negative codes share one space, so a new code
     * must not reuse any value listed here.
     */
    public interface ErrorCode {
        /**
         * 不支持
         */
        int NOT_SUPPORT = 404;

        /**
         * 操作成功
         */
        int SUCCESS = 200;

        /**
         * 服务器禁用
         */
        int SERVER_DISABLED = 500;
        /**
         * 服务器自己挂掉了
         */
        int SERVER_DIED = 504;
        /**
         * 缺少权限
         */
        int MISSING_PERMISSION = -41;
        /**
         * 监听目标断连
         */
        int SUBSCRIBER_TARGET_DISCONNECT = -61;
        /**
         * 被监听的target没有在线
         */
        int MISSING_TARGET = -81;
        /**
         * 缺少设备ID
         */
        int MISSING_DEVICE_ID = -82;
        /**
         * 订阅的目标断连了
         */
        int SUBSCRIBED_TARGET_DISCONNECT = -6;
        /**
         * 权限被拒绝
         */
        int PERMISSION_DENIED = -4;

        /**
         * 权限未声明
         */
        int PERMISSION_UNDECLARED = -3;

        /**
         * 失败
         */
        int FAILED = -2;

        /**
         * 未知错误
         */
        int UNKNOWN = -1;


        /**
         * 没有登录
         */
        int NO_LOGIN = -9;

        /**
         * 缺少参数
         */
        int MISSING_ARGS = -8;

        /**
         * 不支持该操作
         */
        int UNSUPPORT_OPERATION = -7;

        /**
         * 参数错误
         */
        int ILLEGAL_ARGS = -10;

        /**
         * 响应超时
         */
        int TIMEOUT = -5;
        /**
         * Socket服务端超时
         */
        int SERVER_TIMEOUT = -51;
        /**
         * 命令发送失败
         */
        int HTTP_CMD_SEND_FAILED = 2003;
        /**
         * 命令发送成功
         */
        int HTTP_CMD_SEND_SUCCESS = 2001;
        /**
         * 命令执行成功
         */
        int HTTP_CMD_EXEC_SUCCESS = 2002;

    }

    /**
     * 错误信息
     */
    @Deprecated
    public interface Message {
        /**
         * 操作成功
         */
        String SUCCESS = "success";
        /**
         * 未知错误
         */
        String UNKNOWN = "unknown error";
        /**
         * 权限被拒绝
         */
        String PERMISSION_DENIED = "permission denied";
        /**
         * 失败
         */
        String FAILED = "failed";

    }

    /**
     * Empty subinterface that exposes the deprecated Message strings under another name, adding no
     * members of its own.
     */
    public interface ErrorMessage extends Message {
    }


    /**
     * 操作符号
     * eq, ne, gt, ge, lt, le
     */
    public interface ParamSymbol {
        /**
         * 等于
         */
        String EQ = "eq";
        /**
         * 不等于
         */
        String NE = "ne";
        /**
         * 大于
         */
        String GT = "gt";

        /**
         * 大于等于
         */
        String GE = "ge";

        /**
         * 小于
         */
        String LT = "lt";
        /**
         * 小于等于
         */
        String LE = "le";

        /**
         * 没有
         */
        String NA = "na";

        /**
         * @param symbol lt,le,gt,ge,eq,ne
         * @return is Symbol Valid
         */
        static boolean isSymbolValid(String symbol) {
            // Accepts exactly six symbols. na and null return false, and because equals is called
            // on each constant rather than on the argument, null never throws.
            return EQ.equals(symbol) || NE.equals(symbol) || GT.equals(symbol) || GE.equals(symbol)
                    || LT.equals(symbol) || LE.equals(symbol);
        }

        /**
         * @param symbol lt,le,gt,ge,eq,ne
         * @return symbol described by character
         */
        static String symbol(String symbol) {
            // Returns null for na, null or any unknown input, so callers building display text
            // must handle a null result.
            if (EQ.equals(symbol)) {
                return "=";
            } else if (NE.equals(symbol)) {
                return "!=";
            } else if (GT.equals(symbol)) {
                return ">";
            } else if (GE.equals(symbol)) {
                return "≥";
            } else if (LT.equals(symbol)) {
                return "<";
            } else if (LE.equals(symbol)) {
                return "≤";
            }
            return null;
        }

        @Retention(RetentionPolicy.SOURCE)
        @interface Symbols {
        }
    }

    /**
     * 权限等级
     */
    public interface Permission {

        /**
         * Permission name string; DENIED and GRANTED below are int states, separate from it.
         */
        String ACCESS_ABILITY = "com.alnovia.ability.permission.ACCESS_ABILITY";

        int DENIED = 0;
        int GRANTED = 1;

        /**
         * Ordered from least to most restrictive, NORMAL 1 to DANGEROUS 3, with each level
         * described by its constant's comment.
         */
        interface Level {
            /**
             * 默认情况下全部赋予
             */
            int NORMAL = 1;
            /**
             * 单次授予
             */
            int MODERATE = 2;
            /**
             * 每次都得询问
             */
            int DANGEROUS = 3;
        }
    }
}
