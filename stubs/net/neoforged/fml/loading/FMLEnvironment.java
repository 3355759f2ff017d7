// Stand-in for FML's net.neoforged.fml.loading.FMLEnvironment (plain).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /** Stand-in: final in the game, fixed by the launcher (client or dedicated server); here the host sets it. */
    public static Dist dist = Dist.CLIENT;
}
