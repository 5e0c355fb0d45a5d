// The example: does the host's part (Fabric Loader, the game, FabricSkyBoxes) for one frame of Caelum's sky.
// Run: mvn -q compile exec:java -Dexec.args="overworld 18000 0 0" (dimension, day time in ticks, x, z)
package example;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.blaze3d.systems.RenderSystem;

import io.github.amerebagatelle.fabricskyboxes.api.FabricSkyBoxesApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class CaelumExample {

    // As Fabric Loader does: the class that fabric.mod.json names for the entrypoint, made anew.
    public static Object entrypoint(String name) throws Exception {
        try (InputStream in = CaelumExample.class.getResourceAsStream("/fabric.mod.json")) {
            String modJson = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(modJson);
            if (!matcher.find()) {
                throw new IllegalStateException("fabric.mod.json names no " + name + " entrypoint");
            }
            return Class.forName(matcher.group(1)).getConstructor().newInstance();
        }
    }

    public static void tick(class_638 level) {
        ClientTickEvents.START_WORLD_TICK.invoker().onStartTick(level);
        FabricSkyBoxesApi.getInstance().tick(level);
    }

    // Starts the mod in a level of the given dimension and day time, with the player at x, z; renders one frame.
    public static List<RenderSystem.Draw> frame(String dimension, long dayTime, double x, double z) throws Exception {
        ((ModInitializer) entrypoint("main")).onInitialize();
        ((ClientModInitializer) entrypoint("client")).onInitializeClient();
        class_310 client = class_310.method_1551();
        client.field_1687 = new class_638(new class_5321(new class_2960(dimension)), dayTime);
        client.field_1724 = new class_746(new class_243(x, 64, z));
        tick(client.field_1687);
        tick(client.field_1687);
        RenderSystem.DRAWS.clear();
        FabricSkyBoxesApi.getInstance().renderSkyboxes(null, new class_4587(), new Matrix4f(), 0f, client.field_1773.method_19418(), false);
        return RenderSystem.DRAWS;
    }

    public static void main(String[] args) throws Exception {
        List<RenderSystem.Draw> draws = frame(args[0], Long.parseLong(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
        System.out.println("active skyboxes: " + FabricSkyBoxesApi.getInstance().getActiveSkyboxes());
        for (RenderSystem.Draw draw : draws) {
            Vector3f centre = new Vector3f();
            draw.vertices().forEach(centre::add);
            centre.div(Math.max(1, draw.vertices().size()));
            System.out.printf("%s %d vertices, texture %s, colour %.2f %.2f %.2f %.2f, centre %.1f %.1f %.1f%n",
                    draw.mode(), draw.vertices().size(), draw.texture(), draw.colour()[0], draw.colour()[1],
                    draw.colour()[2], draw.colour()[3], centre.x, centre.y, centre.z);
        }
    }
}
