// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent (plain; posted by the host).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class BabyEntitySpawnEvent extends Event implements ICancellableEvent {
    private final Mob parentA;
    private final Mob parentB;
    private final Player causedByPlayer;
    /**
     * The child is final here with no setter, unlike NeoForge's event, whose listeners can replace
     * it with setChild.
     */
    private final AgeableMob child;

    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, AgeableMob proposedChild) {
        // The player who fed the parents: whoever put parent A (else parent B) in love.
        Player causedByPlayer = null;
        if (parentA instanceof Animal animal) {
            causedByPlayer = animal.getLoveCause();
        }
        if (causedByPlayer == null && parentB instanceof Animal animal) {
            causedByPlayer = animal.getLoveCause();
        }
        this.parentA = parentA;
        this.parentB = parentB;
        this.causedByPlayer = causedByPlayer;
        this.child = proposedChild;
    }

    public Mob getParentA() {
        return parentA;
    }

    public Mob getParentB() {
        return parentB;
    }

    public Player getCausedByPlayer() {
        return causedByPlayer;
    }

    public AgeableMob getChild() {
        return child;
    }
}
