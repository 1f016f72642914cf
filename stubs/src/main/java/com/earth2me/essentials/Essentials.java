// Stand-in for the Essentials plug-in, which the server enables before other plug-ins; its economy is api.Economy.
package com.earth2me.essentials;

import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {
}
