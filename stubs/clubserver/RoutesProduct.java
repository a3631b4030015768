// Stand-in for the club's backend server (see ClubServer): the paths of the products, buying and paying, automatic renewal.
package clubserver;

class RoutesProduct {
    // the area "products, buying and paying, automatic renewal" fills this: its paths (server.route) and its data set (data/product.json)
    static void register(ClubServer server) {
    }
}
