// Stand-in for Bukkit's PluginDescriptionFile: what plugin.yml tells of a plug-in; TrollToll reads its name.
package org.bukkit.plugin;

public class PluginDescriptionFile {
	private final String name;

	public PluginDescriptionFile(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
