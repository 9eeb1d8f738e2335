package com.galvalor.sportsvaultutils.interfaces;

/**
 * Sports Vault Utils Handler Interface
 *
 * Marks the app's request handlers; their methods come from GalvaLorUtilsHandler.
 */
public interface GalvaLorUtilsHandlerInterface {
}
