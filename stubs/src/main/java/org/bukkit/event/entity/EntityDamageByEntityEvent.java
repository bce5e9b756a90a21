// Stand-in for Bukkit's EntityDamageByEntityEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent {
	private final Entity damagee;
	private boolean cancelled;

	/**
	 * Drops the damager; Bukkit exposes it through getDamager().
	 */
	public EntityDamageByEntityEvent(Entity damager, Entity damagee) {
		this.damagee = damagee;
	}

	public Entity getEntity() {
		return damagee;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
