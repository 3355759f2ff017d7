// Stand-in for FML's net.neoforged.fml.IExtensionPoint (plain marker interface).
package net.neoforged.fml;

public interface IExtensionPoint {
}
