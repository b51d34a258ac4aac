/*
 * Holds the RequestManager singleton, built when this holder class is first initialized.
 */
package app.stats;

class RequestManagerHolder {
    static RequestManager instance = new RequestManager();
}
