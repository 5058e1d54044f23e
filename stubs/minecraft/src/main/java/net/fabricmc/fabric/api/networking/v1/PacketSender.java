// Stand-in for the Fabric API packet sender handed to join listeners; nothing here sends packets.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
