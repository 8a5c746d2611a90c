/*
 * Describes one HTTP request: URL parts, method, headers, and a body or form params.
 */
package com.talridor.delivery_shop_5ka.network

interface EndPoint {
    var protokol: String
    var baseUrl: String
    var path: String
    var method: HTTPMethod
    var headers: HashMap<String, String>
    var params: HashMap<String, String>?
    var body: String?


}
