/*
 * Exposes one operation, ringing for SOS help, built on the Ability and BaseOptions types. A
 * static entry point makes a fresh RingSosHelp and wraps it in an Operate that carries the
 * options. Operate.call then sends it as a SET request, either with a callback or synchronously.
 * Each response becomes a new instance from create, which carries over the request's options and
 * session id before extractResponse fills it.
 */
package com.alnovia.ability.sdk;

import com.alnovia.ability.AtomicAbility;

/**
 * @hide
 */
public class Phone {

    /**
     * @hide
     */
    public static class RingSosHelp extends Ability<RingSosHelp> {

        private static final String TAG = "RingSosHelp";
        public static final String SET_ABILITY_SING = "phone_ring_sos_help";

        public static RingSosHelp call(IResultCallback<RingSosHelp> callback) {
            // The callback form returns the request instance itself, not a response built by
            // create; results reach the caller through the callback.
            return new Operate(new RingSosHelp()).call(callback);
        }

        public static RingSosHelp call() {
            // The synchronous form returns whatever callSetMethodSync returns, rather than the
            // request instance.
            return new Operate(new RingSosHelp()).call();
        }

        public static Operate withOptions(AbilityOptions options) {
            // The options are set on the new instance before it is wrapped, so every call made
            // through this Operate carries them.
            return new Operate(new RingSosHelp().setOptions(options));
        }

        public static Operate withOptions() {
            return new Operate(new RingSosHelp());
        }

        private RingSosHelp() {

        }

        private RingSosHelp(AbilityOptions options, String sessionId) {
            super(options, sessionId);
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public RingSosHelp create(AtomicAbility atomicAbility) {
            AbilityOptions options = null;
            if (mOptions != null) {
                // The response gets its own AbilityOptions built from mOptions, and its options
                // stay null when the request had none.
                options = new AbilityOptions(mOptions);
            }
            RingSosHelp ability = new RingSosHelp(options, mSessionId);
            extractResponse(atomicAbility, ability);
            return ability;
        }

        private RingSosHelp setOptions(AbilityOptions options) {
            mOptions = options;
            return this;
        }

        @Override
        public String getAbilitySign(int methodType) {
            // Only SET has an ability sign; GET and any other method type get null.
            if (GET == methodType) {
                return null;
            } else if (SET == methodType) {
                return SET_ABILITY_SING;
            }
            return null;
        }

        public static class Operate extends BaseOptions<Operate> {
            private final RingSosHelp mRingSosHelp;

            private Operate(RingSosHelp ringSosHelp) {
                mRingSosHelp = ringSosHelp;
                bindTo(this);
            }

            public RingSosHelp call(IResultCallback<RingSosHelp> callback) {
                mRingSosHelp.callSetMethod(this, callback);
                return mRingSosHelp;
            }

            public RingSosHelp call() {
                return mRingSosHelp.callSetMethodSync(this);
            }

        }

    }
}
