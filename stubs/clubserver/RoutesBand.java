// Stand-in for the club's backend server (see ClubServer): the paths of the smart band.
package clubserver;

class RoutesBand {
    // the area "the smart band" fills this: its paths (server.route) and its data set (data/band.json)
    static void register(ClubServer server) {
    }
}
