// Stand-in for the club's backend server (see ClubServer): the paths of the me tab.
package clubserver;

class RoutesMe {
    // the area "me tab" fills this: its paths (server.route) and its data set (data/me.json)
    static void register(ClubServer server) {
    }
}
