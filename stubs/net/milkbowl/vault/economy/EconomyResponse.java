// Stand-in for Vault (host plug-in): only the members ChunkDefence calls.
package net.milkbowl.vault.economy;

/** The outcome of a transaction, which ChunkDefence does not read. */
public class EconomyResponse
{
}
