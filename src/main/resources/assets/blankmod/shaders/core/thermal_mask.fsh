#version 150

uniform sampler2D Sampler0;
in vec2 texCoord0;
in float heat;
out vec4 fragColor;

void main() {
    if (texture(Sampler0, texCoord0).a < 0.1) discard;
    fragColor = vec4(heat, 0.0, 0.0, 1.0);
}
