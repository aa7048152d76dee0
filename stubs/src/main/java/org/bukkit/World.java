// Stand-in: Bukkit API.
package org.bukkit;

import org.bukkit.entity.LightningStrike;

/**
 * Declares only strikeLightningEffect, a small part of Bukkit's World.
 */
public interface World {
    LightningStrike strikeLightningEffect(Location loc);
}
