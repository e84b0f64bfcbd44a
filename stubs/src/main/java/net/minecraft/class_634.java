package net.minecraft;

// Stand-in for Minecraft's ClientPlayNetworkHandler: the client's end of the connection.

public class class_634 {
    public final class_2535 connection;

    public class_634(class_2535 connection) {
        this.connection = connection;
    }
}
