/*
 * Tests HE payloads and explosions. Drones accept one impact-fuzed HE munition and keep it when
 * saved. The B key arms or safes a loaded payload, and an armed drone detonates where it hits.
 * Cannon-fired shells and flak are scaled by the projectile mixin, while cook-offs keep their own
 * power. A blast wave pushes each entity once as it passes, and the explosion sound arrives later
 * and quieter with distance. Sounds are cleared after each test.
 */
package com.example.blankmod;

import static rbasamoyai.createbigcannons.index.CBCItems.*;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.*;
import rbasamoyai.createbigcannons.cannon_control.contraption.MountedBigCannonContraption;

/** HE payloads and explosions at x 200..299. */
class HePayloadTest extends Play {
    static ItemStack fuzed(Item munition) {
        ItemStack stack = new ItemStack(munition);
        // The impact fuze stack is stored under "Fuze" in the munition's custom data.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.put("Fuze", new ItemStack(IMPACT_FUZE).save(null)));
        return stack;
    }

    static boolean loads(FpvDroneEntity drone, ItemStack munition) {
        ME.setItemInHand(MAIN, munition);
        ME.interactOn(drone, MAIN);
        // True only when the drone took the stack, which leaves the held stack empty.
        return munition.isEmpty();
    }

    static void safety() {
        key('B', 1);
        tick(3);
        key('B', 0);
    }

    static void fire(Item munition, int z) {
        set(new BlockPos(240, 64, z), Blocks.STONE);
        // A projectile built from a fuzed item is dropped at 2 blocks per tick from y 70 onto the
        // stone at y 64; six ticks cover those six blocks.
        Entity shot = HePayloadCompatibility.prepare(LEVEL, fuzed(munition));
        shot.moveTo(240.5, 70, z + 0.5, 0, 0);
        shot.setDeltaMovement(0, -2, 0);
        LEVEL.addFreshEntity(shot);
        tick(6);
    }

    static void cookOff(double x, double z, float power) {
        // Calls cookOff directly, so the cook-off mixin's dispatch runs before the contraption's
        // own code.
        new MountedBigCannonContraption().cookOff(LEVEL, new Vec3(x, 64, z), power);
    }

    /** The last sound, after checking it and the last explosion's power. */
    static SimpleSoundInstance heard(float power, String sound) {
        SimpleSoundInstance heard = (SimpleSoundInstance) MC.getSoundManager().playing.getLast();
        // Checks the sound by its path only, and the explosion's radius exactly against the given
        // power.
        assertTrue(LEVEL.explosions.getLast().radius() == power && heard.location().getPath().equals(sound));
        return heard;
    }

    @AfterEach
    void silence() {
        MC.getSoundManager().playing.removeIf(SimpleSoundInstance.class::isInstance);
        MC.getSoundManager().delayed.clear();
    }

    @Test
    void loadsOneImpactFuzedMunition() {
        FpvDroneEntity loaded = ModEntities.FPV_DRONE.get().create(LEVEL);
        int z = 0;
        for (Item munition : new Item[] {FLAK_AUTOCANNON_ROUND, HE_MEDIUMCANNON_ROUND, HE_SHELL}) {
            FpvDroneEntity drone = deploy(ME, 210, z += 2);
            // An unfuzed round is refused, a fuzed one is taken, and a second fuzed one is
            // refused.
            assertTrue(!loads(drone, new ItemStack(munition)) && loads(drone, fuzed(munition)) && !loads(drone, fuzed(munition)));
            // Copying the saved data into a fresh drone must keep the payload.
            loaded.load(drone.saveWithoutId(new CompoundTag()));
            assertTrue(loaded.hasHePayload());
        }
    }

    @Test
    void safetyKeyTogglesAPayload() {
        FpvDroneEntity drone = fly(220);
        int shown = ME.shownMessages.size();
        safety();
        // With no payload, the safety key sends no message and shows nothing.
        assertTrue(shown == ME.shownMessages.size() && !shows("PAYLOAD SAFE"));
        loads(drone, fuzed(HE_SHELL));
        bind(ME, drone);
        safety();
        assertTrue(ME.shownMessages.getLast().actionBar() && "Payload armed".equals(last(ME)) && shows("PAYLOAD ARMED"));
        safety();
        assertTrue("Payload safe".equals(last(ME)) && shows("PAYLOAD SAFE"));
    }

    @Test
    void armedDroneDetonatesWhereItHits() {
        FpvDroneEntity drone = fly(230);
        loads(drone, fuzed(HE_SHELL));
        bind(ME, drone);
        set(new BlockPos(230, 64, 14), Blocks.STONE);
        int explosions = LEVEL.explosions.size();
        key('W', 1);
        tick(40);
        // Forty ticks flying into the stone cause a collision but no blast while the payload is
        // safe.
        assertTrue(explosions == LEVEL.explosions.size() && drone.horizontalCollision);
        safety();
        // Arming on contact detonates at the drone's position with power 4 × 0.8 = 3.2.
        assertTrue(drone.isRemoved() && LEVEL.explosions.getLast().center().equals(drone.position()) && LEVEL.explosions.getLast().radius() == 4 * 0.8F);
    }

    @Test
    void shellsAreScaledAndFlakAndCookOffsHaveEffects() {
        ME.moveTo(240.5, 64, 40.5, 0, 0);
        fire(HE_SHELL, 20);
        // A cannon shell of base power 4 is scaled to 6, and flak of base power 2 is scaled to 3.
        heard(4 * 1.5F, "entity.generic.explode");
        fire(FLAK_AUTOCANNON_ROUND, 20);
        assertTrue(heard(2 * 1.5F, "entity.firework_rocket.large_blast").pitch() >= 1.2F);
        cookOff(240.5, 20.5, 3);
        tick(4);
        // The cook-off keeps its power of 3 unscaled.
        heard(3, "entity.generic.explode");
    }

    @Test
    void blastWavePushesEachEntityOnceAsItPasses() {
        Entity[] at = new Entity[3];
        for (int i = 0; i < 3; i++) {
            LEVEL.addFreshEntity(at[i] = EntityType.MARKER.create(LEVEL));
            // Markers stand 3 south, 7 north and 13 south of the blast centre.
            at[i].moveTo(250.5, 64, 30.5 + new int[] {3, -7, 13}[i], 0, 0);
        }
        cookOff(250.5, 30.5, 2);
        tick(1);
        Vec3 pushed = at[0].getDeltaMovement();
        // After one tick only the marker 3 blocks away has been pushed, away from the blast and
        // with no vertical part.
        assertTrue(pushed.z > 0 && pushed.y == 0 && at[1].getDeltaMovement() == Vec3.ZERO);
        // The ring's poofs travel about ten times their speed: to the wave's 8 blocks.
        assertEquals(0.8, MC.level.particles.getLast().motion().length(), 1e-6);
        tick(5);
        // Five ticks later the marker 7 blocks north is pushed north, the first marker is not
        // pushed again, and the marker 13 away is still untouched by the power-2 wave.
        assertTrue(at[0].getDeltaMovement() == pushed && at[1].getDeltaMovement().z < 0 && at[2].getDeltaMovement() == Vec3.ZERO);
        cookOff(250.5, 30.5, 4);
        tick(8);
        // A power-4 blast reaches the marker 13 blocks away within eight ticks.
        assertTrue(at[2].getDeltaMovement().z > 0);
    }

    @Test
    void soundComesLaterAndQuieterWithDistance() {
        ME.moveTo(250.5, 64, 0.5, 0, 0);
        cookOff(250.5, 100.5, 2);
        // At 100 blocks nothing is heard for nine ticks; the sound comes on the tenth.
        tick(9);
        assertTrue(MC.getSoundManager().playing.stream().noneMatch(SimpleSoundInstance.class::isInstance));
        tick(1);
        // Volume is 16 × (1 − 100 / 2560) = 16 × 0.9609375 = 15.375.
        assertEquals(16 * (1 - 100 / 2560F), heard(2, "entity.generic.explode").volume(), 1e-4);
        fire(FLAK_AUTOCANNON_ROUND, 700);
        // From about 700 blocks away, no delayed sound is queued at all.
        assertTrue(MC.getSoundManager().delayed.isEmpty());
    }
}
