// Stand-in for the customer service (PSP) library's notification callback: a customer service server's client, not rebuilt.
package sh.lilith.lilithpsp;

public interface LLFPSPCallback {
    void callback(int type, String message);
}
