// Stand-in for the club's backend server (see ClubServer): the paths of the club tab.
package clubserver;

class RoutesClub {
    // the area "my club tab" fills this: its paths (server.route) and its data set (data/club.json)
    static void register(ClubServer server) {
    }
}
