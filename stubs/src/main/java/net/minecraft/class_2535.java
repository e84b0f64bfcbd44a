package net.minecraft;

// Stand-in for Minecraft's ClientConnection: queues payloads each way until the receiving side
// takes them at the start of its tick.

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

public final class class_2535 {
    public final MinecraftServer server;
    public final class_3222 player;
    public final Queue<class_8710> serverbound = new ArrayDeque<>();
    public final Queue<class_8710> clientbound = new ArrayDeque<>();

    public class_2535(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public void deliverServerbound() {
        while (!serverbound.isEmpty()) ServerPlayNetworking.receive(this, serverbound.poll());
    }

    public void deliverClientbound() {
        while (!clientbound.isEmpty()) ClientPlayNetworking.receive(clientbound.poll());
    }
}
