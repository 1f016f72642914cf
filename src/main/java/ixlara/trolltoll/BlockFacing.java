package ixlara.trolltoll;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;

public class BlockFacing {
	//The compass faces in the order of Bukkit's yaw: 0 south, 90 west, 180 north, 270 east
	private static final BlockFace[] faces = { BlockFace.SOUTH, BlockFace.SOUTH_WEST, BlockFace.WEST, BlockFace.NORTH_WEST,
			BlockFace.NORTH, BlockFace.NORTH_EAST, BlockFace.EAST, BlockFace.SOUTH_EAST };

	/**
	 * Returns the compass face the player at this location faces.
	 */
	public static BlockFace locationToFace(Location location) {
		float yaw = (location.getYaw() % 360 + 360) % 360;
		return faces[Math.round(yaw / 45) % 8];
	}
}
