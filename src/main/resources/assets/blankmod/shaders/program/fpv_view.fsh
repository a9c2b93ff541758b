#version 150

uniform sampler2D DiffuseSampler;
uniform sampler2D MaskSampler;
uniform float Thermal;
in vec2 texCoord;
out vec4 fragColor;

// Thermal: red in the mask is heat, blue is glass.
void main() {
    float light = dot(texture(DiffuseSampler, texCoord).rgb, vec3(0.3, 0.59, 0.11));
    vec4 mask = texture(MaskSampler, texCoord);
    mask *= mask.a;
    fragColor = Thermal > 0.0 ? vec4(vec3(mix(mix(light * 0.35, 1.0, mask.r), 0.05, mask.b)), 1.0)
            : vec4(min(sqrt(light) * 1.6, 1.0) * vec3(0.35, 1.0, 0.4), 1.0);
}
