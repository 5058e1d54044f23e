// Stand-in for the base of NeoForge's events.
package net.neoforged.bus.api;

public abstract class Event {
}
