// Stand-in for the galmevel media SDK's NetworkManager (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): the client of the SDK's channel server, which is not rebuilt: it holds nothing.
package unnamed;

public class NetworkManager {
}
