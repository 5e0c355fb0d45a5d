/*
 * Holds the mod id "caelum" and the logger that the client classes use; common initialization does
 * nothing.
 */
package space.selmerel;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Caelum implements ModInitializer {

	public static final String MOD_ID = "caelum";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
	}
}
