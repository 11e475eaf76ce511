package dev.ua._klaidi4_.astrion.client.gui.cosmetics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.TestGame;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1043;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_742;

import org.junit.jupiter.api.Test;

import standin.AssetServer;

/** Cosmetics come from the stand-in server: the chosen cape on the player, the chosen crit effect on a critical hit. */
class CosmeticsTest {
    static void serve(Path root, String path, int argb) throws Exception {
        BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, argb);
        Files.createDirectories(root.resolve(path).getParent());
        ImageIO.write(img, "png", root.resolve(path).toFile());
    }

    static <T> T await(class_310 mc, Supplier<T> value) throws Exception {
        for (int i = 0; i < 200; i++) {
            mc.stepFrame();
            T v = value.get();
            if (v != null && !List.of().equals(v)) return v;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    @Test
    void chosenCapeAndCritEffectComeFromTheServer() throws Exception {
        Path served = Files.createTempDirectory("served");
        serve(served, "cosmetics/capes/red.png", 0xFFFF0000);
        serve(served, "cosmetics/effects/spark.png", 0xFFFFFF00);
        AssetServer.start(served);
        class_310 mc = TestGame.boot();

        assertEquals(List.of("red"), await(mc, () -> CosmeticsManager.getAvailable(CosmeticType.CAPE)));
        CosmeticsManager.select(CosmeticType.CAPE, "red");
        assertTrue(Files.readString(FabricLoader.getInstance().getGameDir().resolve("astrion/cosmetics.properties")).contains("cape=red"));
        class_2960 cape = await(mc, () -> mc.field_1724.method_52814().comp_1627());
        assertEquals(0xFFFF0000, ((class_1043) mc.method_1531().method_4619(cape)).method_4525().method_61940(0, 0));
        class_742 other = (class_742) mc.field_1687.getEntities().stream().filter(e -> e instanceof class_742 && e != mc.field_1724).findFirst().orElseThrow();
        assertEquals(null, other.method_52814().comp_1627(), "other players keep their own cape");

        CosmeticsManager.select(CosmeticType.EFFECT, "spark");
        mc.field_1724.setOnGround(false);
        mc.field_1724.setVelocity(new class_243(0, -0.2, 0));
        mc.interactionManager.attackEntity(mc.field_1724, (class_1297) other);
        assertEquals("astrion:cosmetics/effects/spark", await(mc, () -> RenderSystem.getShaderTexture(0)).toString(),
                "the critical hit's sparks are drawn with the chosen effect");
    }
}
