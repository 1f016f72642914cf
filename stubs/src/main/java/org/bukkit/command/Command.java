// Stand-in for Bukkit's Command: the command a plug-in's onCommand is handed; TrollToll reads only the label.
package org.bukkit.command;

public class Command {
}
