// Stand-in for Minecraft's net.minecraft.core.RegistrationInfo (plain; without the known-pack part).
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;

public record RegistrationInfo(Lifecycle lifecycle) {
    public static final RegistrationInfo BUILT_IN = new RegistrationInfo(Lifecycle.stable());
}
