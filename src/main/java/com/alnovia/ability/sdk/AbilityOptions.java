/*
 * Public, chainable request options. make() binds a new instance to itself so the inherited
 * setters return it, and the copy constructor clones another instance. setGlobalOptions keeps one
 * context-free instance that Ability applies before any per-call options.
 */
package com.alnovia.ability.sdk;

import androidx.annotation.NonNull;

import com.alnovia.ability.AtomicAbility;

public class AbilityOptions extends BaseOptions<AbilityOptions> {
    static AbilityOptions sGlobalOptions;

    private AbilityOptions() {}

    public AbilityOptions(AbilityOptions other) {
        copyFrom(this, other);
    }

    /**
     * 创建一个 AbilityOptions 对象
     *
     * @return AbilityOptions 对象
     */
    public static AbilityOptions make() {
        AbilityOptions option = new AbilityOptions();
        // Without this binding every setter would return null and chaining would fail.
        option.bindTo(option);
        return option;
    }

    /**
     * 设置 AbilityOptions 对象的全局配置
     *
     * @param options AbilityOptions 对象
     * @throws UnsupportedOperationException 如果配置中设置了 Context
     */
    public static void setGlobalOptions(@NonNull AbilityOptions options) {
        // A context kept globally would outlive any single caller, so a global instance that
        // carries one is refused.
        if (options.getContext() != null) {
            throw new UnsupportedOperationException("全局配置中不支持设置 Context");
        }
        sGlobalOptions = options;
    }

    @Override
    public void applyTo(AtomicAbility.Builder builder) {
        super.applyTo(builder);
    }
}
